/*
 * Tests the main screen's drawer and menu. It checks that the drawer opens by itself only on the
 * first start and that the home button opens and closes it. It also checks that each competition
 * item swaps in a fresh HomeFragment with its own category and name, that each link item sends a
 * view intent for its address, and that the banner is hidden. Each test waits for the home figures
 * first, through mainWithFigures.
 */
package com.ixledex.messivsronaldo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.ixledex.messivsronaldo.fragment.HomeFragment;
import com.ixledex.messivsronaldo.util.StoreLinks;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void startStatsServer() throws Exception {
        AppHost.startStatsServer(statsserver.StatsServer.DATA);
    }

    /** Lets the drawer's slide run to its end: the drag helper moves the drawer as the screen draws. */
    private static void drawFrames(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // The canvas matches the decor view's current size, so it must run after the activity has
        // been laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty rounds of 16 ms move the clock about 960 ms, drawing once per round so that each
        // step of the slide is applied.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static DrawerLayout drawer(MainActivity main) {
        return (DrawerLayout) main.findViewById(R.id.drLayour);
    }

    @Test
    public void drawerOpensOnFirstStartOnly() {
        // Both calls run in one test. Whatever records the first start outlives the first
        // activity, so the second start finds its drawer closed.
        assertTrue(drawer(AppHost.mainWithFigures()).isDrawerOpen(GravityCompat.START));
        assertFalse(drawer(AppHost.mainWithFigures()).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void homeButtonTogglesDrawer() {
        AppHost.mainWithFigures(); // the first start leaves its drawer open; the next begins closed
        MainActivity main = AppHost.mainWithFigures();
        // The drawer counts as open only after its slide settles, so each click is followed by
        // drawFrames before checking.
        shadowOf(main).clickMenuItem(android.R.id.home);
        drawFrames(main);
        assertTrue(drawer(main).isDrawerOpen(GravityCompat.START));
        shadowOf(main).clickMenuItem(android.R.id.home);
        drawFrames(main);
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void competitionItemsShowTheirHomeFragment() {
        MainActivity main = AppHost.mainWithFigures();
        int[] items = {R.id.item_champions_league, R.id.item_la_liga, R.id.item_other_cups, R.id.item_all};
        String[] categories = {"champions_league", "la_liga", "others", "all"};
        String[] names = {"Champions League", "La Liga", "Other Competitions", "All Competitions"};
        // previous is used to prove that each item replaces the shown fragment with a new
        // instance, including item_all, which is already shown at the start.
        Fragment previous = main.getSupportFragmentManager().findFragmentById(R.id.frLayout);
        for (int i = 0; i < items.length; i++) {
            AppHost.select(main, items[i]);
            AppHost.waitFor(() -> !AppHost.text(main, R.id.txtMessiApps).isEmpty());
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frLayout);
            assertTrue(shown instanceof HomeFragment);
            assertTrue(shown != previous);
            // The category argument does not always match the item's name: item_other_cups passes
            // "others".
            assertEquals(categories[i], shown.getArguments().getString("category"));
            assertEquals(names[i], AppHost.text(main, R.id.tvCom));
            previous = shown;
        }
    }

    @Test
    public void linkItemsOpenTheirAddresses() {
        MainActivity main = AppHost.mainWithFigures();
        int[] items = {R.id.navigation_rate, R.id.navigation_contact_us, R.id.navigation_fb, R.id.navigation_other_app};
        String[] addresses = {"market://details?id=com.ixledex.messivsronaldo", "http://appmaker.example/",
                "https://www.facebook.com/ExamplePage/", StoreLinks.marketUrl};
        for (int i = 0; i < items.length; i++) {
            AppHost.select(main, items[i]);
            // getNextStartedActivity consumes the intent, so each round sees only the intent
            // started by its own item.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }
        // With no app for the address, the tap leaves the main screen as it was.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppHost.select(main, R.id.navigation_rate);
        assertFalse(main.isFinishing());
    }

    @Test
    public void bannerHidesWhenItsLoadFails() {
        MainActivity main = AppHost.mainWithFigures();
        // Every ad load fails here, and the main looper has already run the failure callback, so
        // the banner must be GONE.
        assertEquals(View.GONE, main.findViewById(R.id.NadView).getVisibility());
    }
}
