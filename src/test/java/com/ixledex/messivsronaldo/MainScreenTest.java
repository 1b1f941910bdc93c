package com.ixledex.messivsronaldo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;

import com.ixledex.messivsronaldo.fragment.HomeFragment;
import com.ixledex.messivsronaldo.util.StoreLinks;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void startStatsServer() throws Exception {
        AppHost.startStatsServer(statsserver.StatsServer.DATA);
    }

    private static MainActivity start() {
        return AppHost.mainWithFigures();
    }

    /** Lets the drawer's slide run to its end: the drag helper moves the drawer as the screen draws. */
    private static void drawFrames(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static DrawerLayout drawer(MainActivity main) {
        return (DrawerLayout) main.findViewById(R.id.drLayour);
    }

    private static Menu navigationMenu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
    }

    @Test
    public void drawerOpensOnFirstStartOnly() {
        assertTrue(drawer(start()).isDrawerOpen(GravityCompat.START));
        assertFalse(drawer(start()).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void homeButtonTogglesDrawer() {
        start(); // the first start leaves its drawer open; the next begins closed
        MainActivity main = start();
        shadowOf(main).clickMenuItem(android.R.id.home);
        drawFrames(main);
        assertTrue(drawer(main).isDrawerOpen(GravityCompat.START));
        shadowOf(main).clickMenuItem(android.R.id.home);
        drawFrames(main);
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void competitionItemsShowTheirHomeFragment() {
        MainActivity main = start();
        String[][] items = {
                {String.valueOf(R.id.item_champions_league), "champions_league", "Champions League"},
                {String.valueOf(R.id.item_la_liga), "la_liga", "La Liga"},
                {String.valueOf(R.id.item_other_cups), "others", "Other Competitions"},
                {String.valueOf(R.id.item_all), "all", "All Competitions"}};
        Fragment previous = main.getSupportFragmentManager().findFragmentById(R.id.frLayout);
        for (String[] item : items) {
            navigationMenu(main).performIdentifierAction(Integer.parseInt(item[0]), 0);
            shadowOf(Looper.getMainLooper()).idle();
            AppHost.waitFor(() -> !AppHost.text(main, R.id.txtMessiApps).isEmpty());
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frLayout);
            assertTrue(shown instanceof HomeFragment);
            assertTrue(shown != previous);
            assertEquals(item[1], shown.getArguments().getString("category"));
            assertEquals(item[2], AppHost.text(main, R.id.tvCom));
            previous = shown;
        }
    }

    @Test
    public void linkItemsOpenTheirAddresses() {
        MainActivity main = start();
        String[][] links = {
                {String.valueOf(R.id.navigation_rate), "market://details?id=com.ixledex.messivsronaldo"},
                {String.valueOf(R.id.navigation_contact_us), "http://appmaker.example/"},
                {String.valueOf(R.id.navigation_fb), "https://www.facebook.com/ExamplePage/"},
                {String.valueOf(R.id.navigation_other_app), StoreLinks.marketUrl}};
        for (String[] link : links) {
            navigationMenu(main).performIdentifierAction(Integer.parseInt(link[0]), 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
    }

    @Test
    public void bannerHidesWhenItsLoadFails() {
        MainActivity main = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.NadView).getVisibility());
    }
}
