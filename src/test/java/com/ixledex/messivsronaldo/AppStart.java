/*
 * Runs the app once from launch to the main screen and reports what it shows, with no assertions.
 * It starts the stats server from stats.csv, builds SplashActivity, waits for it to finish, then
 * builds the activity named by the splash's next intent. Once the home figures appear, it prints
 * six labelled lines and renders the whole window to a PNG. The run fails only on a timeout, a
 * cast or an I/O error, and the server is stopped only if every earlier step succeeds.
 */
package com.ixledex.messivsronaldo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import statsserver.StatsServer;

/**
 * Starts the app as its host would (README: the start command): the stats stand-in, then the launcher
 * activity, then the screen that it opens; prints what the main screen shows and draws it to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The server starts before any activity exists, so requests made while the screens load
        // find it already listening.
        AppHost.startStatsServer(StatsServer.DATA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor moves the main looper's clock 100 ms per round, so a delayed handoff from the
        // splash is reached within 20 s of real time.
        AppHost.waitFor(splash::isFinishing);
        // Robolectric only records the started intent and does not start it. The next line builds
        // the activity itself, passing this intent so that any extras reach it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the intent's component, so the run follows wherever the splash
        // actually goes. The cast makes any target other than MainActivity fail here.
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppHost.waitFor(() -> !AppHost.text(main, R.id.txtMessiApps).isEmpty());

        System.out.println("Title:       " + main.getSupportActionBar().getTitle());
        System.out.println("Competition: " + AppHost.text(main, R.id.tvCom));
        System.out.println("Season:      " + ((Spinner) main.findViewById(R.id.spSeason)).getSelectedItem());
        System.out.println("Apps:        Messi " + AppHost.text(main, R.id.txtMessiApps) + ", Ronaldo " + AppHost.text(main, R.id.txtRolandoApps));
        System.out.println("Assists:     Messi " + AppHost.text(main, R.id.txtMessiAssits) + ", Ronaldo " + AppHost.text(main, R.id.txtRolandoAssits));
        System.out.println("Goals:       Messi " + AppHost.text(main, R.id.txtMessiGoals) + ", Ronaldo " + AppHost.text(main, R.id.txtRolandoGoals));

        // Measuring and laying out at exactly 480 by 800 gives the views bounds that match the
        // bitmap they are drawn into.
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target/ must already exist under the
        // working directory.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            // For PNG the quality argument has no effect, because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/main-screen.png");
        AppHost.stopStatsServer();
    }
}
