package com.ixledex.messivsronaldo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import statsserver.StatsServer;

/** The host's part: the stats stand-in on the proxy port, a main looper that runs, and what a screen shows. */
final class AppHost {
    private static HttpServer server;

    static void startStatsServer(Path data) throws IOException {
        // Stops a server left by an earlier start, so the port is free before binding again.
        stopStatsServer();
        // Binds to the port in the http.proxyPort system property; if that is unset, unboxing the
        // null throws.
        server = StatsServer.start(Integer.getInteger("http.proxyPort"), data);
    }

    static void stopStatsServer() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Runs the main looper, with the clock moving, until done holds; background work runs in real time. */
    static void waitFor(BooleanSupplier done) {
        // Twenty seconds of wall time, not of the looper's clock, before giving up.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Moves the main looper's clock 100 ms, running the posts and timers that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Gives background threads real time to work before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a drawer item as a tap would, and lets the fragment transaction that it starts run. */
    static void select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        // Runs what the menu action posted, so the new fragment shows before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity once its HomeFragment shows figures. */
    static MainActivity mainWithFigures() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empty apps text means the figures have not loaded yet.
        waitFor(() -> !text(main, R.id.txtMessiApps).isEmpty());
        return main;
    }
}
