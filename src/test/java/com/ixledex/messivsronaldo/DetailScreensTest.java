/*
 * Checks the two detail screens opened from the home screen's buttons. Each test opens the home
 * screen, clicks a button, and builds the activity named by the recorded intent. It then waits for
 * the figures and compares each text with values summed from stats.csv for all competitions of
 * 2014-15. The goals screen is also checked through its generated binding, whose fields must be
 * the very views found by id. Both tests end by tapping the action bar's home item and expecting
 * the screen to finish.
 */
package com.ixledex.messivsronaldo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixledex.messivsronaldo.databinding.GoalDetailsBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * The server restarts for each test. startStatsServer stops any earlier server first, so one
     * left running by a failed test does not hold the proxy port.
     */
    @Before
    public void startStatsServer() throws Exception {
        AppHost.startStatsServer(StatsServer.DATA);
    }

    /** Clicks the home screen's button and starts the screen that it asks for, as the system would. */
    private static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity main = AppHost.mainWithFigures();
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building the screen from this same intent, not a fresh one, carries over whatever the
        // home screen put in it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertTexts(Activity screen, int[] ids, String... expected) {
        // The loop runs over ids, so expected needs at least that many strings; any extra strings
        // are ignored.
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], AppHost.text(screen, ids[i]));
    }

    private static void assertHomeCloses(Activity screen) {
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appsOpensAppearanceDetails() {
        AppearanceDetailsActivity screen = open(R.id.btnApps, AppearanceDetailsActivity.class);
        AppHost.waitFor(() -> !AppHost.text(screen, R.id.txtMessiApp).isEmpty());
        // The last figure of each side is minutes per goal, rounded. For Messi 4983 / 58 goals =
        // 85.9, which gives "86"; for Ronaldo 4363 / 59 = 73.9, which gives "74".
        assertTexts(screen, new int[]{R.id.detailsTitle, R.id.txtSubHeader,
                        R.id.txtMessiApp, R.id.txtMessiminutesplayed, R.id.txtMessiGoalPerMin,
                        R.id.txtRonaldoApp, R.id.txtRonaldominutesplayed, R.id.txtRonaldoGoalPerMin},
                "All Competitions", "Season 2014-15", "57", "4983", "86", "49", "4363", "74");
        // Ad loads here always fail with a callback posted to the main looper. The waits above
        // have run that looper, so the screen has already reacted by hiding the ad view.
        assertEquals(View.GONE, screen.findViewById(R.id.NadAppView).getVisibility());
        assertHomeCloses(screen);
    }

    @Test
    public void goalsOpensGoalDetailsThroughItsBinding() {
        GoalDetailsActivity screen = open(R.id.btnGoals, GoalDetailsActivity.class);
        GoalDetailsBinding binding = screen.binding;
        View[] slots = {binding.adView, binding.txtHeader, binding.subHeader, binding.cardView,
                binding.messiGoalsLabel, binding.messiGoals, binding.ronaldoGoals,
                binding.messiPenaltiesLabel, binding.messiPenalties, binding.ronaldoPenalties,
                binding.messiMissedPenaltiesLabel, binding.messiMissedPenalties, binding.ronaldoMissedPenalties,
                binding.messiHatTrickLabel, binding.messiHatTricks, binding.ronaldoHatTricks,
                binding.messiGoalRatioLabel, binding.messiGoalRatio, binding.ronaldoGoalRatio};
        int[] ids = {R.id.NadGoalView, R.id.txtHeader, R.id.txtSubHeader, R.id.cd2,
                R.id.txtMessiTtalGoal, R.id.txtMessiTotalGoal, R.id.txtRonaldoTotalGoal,
                R.id.txtMessiTtalPenalty, R.id.txtMessiTotalPenalty, R.id.txtRonaldoTotalPenalty,
                R.id.txtMessiTotalmissPenalty, R.id.txtMessiTotalmissedPenalty, R.id.txtRonaldoTotalmissedPenalty,
                R.id.txtMessiht, R.id.txtMessihatricks, R.id.txtRonaldohatricks,
                R.id.txtMessigoalR, R.id.txtMessiGoalRatio, R.id.txtRonaldoGoalRatio};
        // assertSame checks identity: each binding field must be the inflated view itself, in the
        // same order as ids.
        for (int i = 0; i < ids.length; i++) assertSame(screen.findViewById(ids[i]), slots[i]);

        // The wait reads through the binding, so it also proves that the binding's field is the
        // view that gets filled.
        AppHost.waitFor(() -> !binding.messiGoals.getText().toString().isEmpty());
        // Goal ratio is goals / apps with two decimals. For Messi 58 / 57 = 1.0175, which gives
        // "1.02"; for Ronaldo 59 / 49 = 1.204, which gives "1.20". The penalties 6 and missed 2
        // come from the same answer.
        assertTexts(screen, new int[]{R.id.detailsTitle, R.id.txtSubHeader,
                        R.id.txtMessiTotalGoal, R.id.txtMessiTotalPenalty, R.id.txtMessiTotalmissedPenalty,
                        R.id.txtMessihatricks, R.id.txtMessiGoalRatio,
                        R.id.txtRonaldoTotalGoal, R.id.txtRonaldoTotalPenalty, R.id.txtRonaldoTotalmissedPenalty,
                        R.id.txtRonaldohatricks, R.id.txtRonaldoGoalRatio},
                "All Competitions", "Season 2014-15", "58", "6", "2", "6", "1.02", "59", "15", "3", "9", "1.20");
        assertEquals(View.GONE, binding.adView.getVisibility());
        assertHomeCloses(screen);
    }
}
