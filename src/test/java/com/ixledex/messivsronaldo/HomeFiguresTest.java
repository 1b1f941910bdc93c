/*
 * Tests the home screen's six figures against the stats server. Covered: the default season,
 * choosing a season through the spinner, switching competition from the drawer, and a failed
 * request with a dropped server. Also covered: an answer that is not an object of figures, and
 * buttons tapped before any figures arrive. Expected arrays hold the same six values in the order
 * that figures() reads them. The server reads stats.csv on every request, so a test can change the
 * file and get different answers without restarting it.
 */
package com.ixledex.messivsronaldo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFiguresTest {
    // As the stand-in sums stats.csv: all competitions of 2014-15, of 2016-17, and La Liga of 2014-15.
    private static final String[] ALL_2014 = {"57", "49", "26", "19", "58", "59"};
    private static final String[] ALL_2016 = {"45", "44", "11", "12", "51", "38"};
    private static final String[] LA_LIGA_2014 = {"38", "35", "18", "16", "43", "48"};

    @Before
    public void startStatsServer() throws Exception {
        AppHost.startStatsServer(StatsServer.DATA);
    }

    /**
     * The order is Messi apps, Ronaldo apps, Messi assists, Ronaldo assists, Messi goals, Ronaldo
     * goals, matching the expected arrays above.
     */
    private static String[] figures(MainActivity main) {
        int[] ids = {R.id.txtMessiApps, R.id.txtRolandoApps, R.id.txtMessiAssits, R.id.txtRolandoAssits,
                R.id.txtMessiGoals, R.id.txtRolandoGoals};
        String[] figures = new String[ids.length];
        for (int i = 0; i < ids.length; i++) figures[i] = AppHost.text(main, ids[i]);
        return figures;
    }

    private static void waitForFigures(MainActivity main, String[] expected) {
        // Waiting on Messi's apps alone works because it differs in each expected set (57, 45,
        // 38). The join below then catches any of the other five that disagree.
        AppHost.waitFor(() -> figures(main)[0].equals(expected[0]));
        assertEquals(String.join(",", expected), String.join(",", figures(main)));
    }

    private static Spinner seasons(MainActivity main) {
        return (Spinner) main.findViewById(R.id.spSeason);
    }

    @Test
    public void homeShowsFirstSeasonOfAllAndSavesTheAnswer() throws Exception {
        MainActivity main = AppHost.mainWithFigures();
        // mainWithFigures has already waited for the first figures, so the 2014-15 totals can be
        // compared directly.
        assertEquals(String.join(",", ALL_2014), String.join(",", figures(main)));
        Spinner seasons = seasons(main);
        // The season list holds the distinct seasons of stats.csv in file order, and the first of
        // them is the one selected.
        assertEquals(3, seasons.getCount());
        assertEquals("2014-15", seasons.getSelectedItem());
        String saved = new String(Files.readAllBytes(new File(main.getFilesDir(), "player.json").toPath()));
        // The saved file holds the appearance answer as received, apps_minutes_minutesPerGoal for
        // each side joined by "vs".
        assertTrue(saved, saved.contains("57_4983_86vs49_4363_74"));
    }

    @Test
    public void chosenSeasonIsStoredShownAndKeptByNewFragments() {
        MainActivity main = AppHost.mainWithFigures();
        // bDown opens the season list as a popup. The selection below is then made on the spinner
        // directly.
        main.findViewById(R.id.bDown).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        seasons(main).setSelection(2);
        waitForFigures(main, ALL_2016);
        // Index 2 is the third season, 2016-17. It is kept in GlobalData so that fragments created
        // later can start from it.
        assertEquals(2, GlobalData.getInstance().getSelectedIndex());

        // Reselecting the current competition still builds a new HomeFragment, which must take its
        // season from the stored index rather than the first season.
        AppHost.select(main, R.id.item_all);
        waitForFigures(main, ALL_2016);
        assertEquals("2016-17", seasons(main).getSelectedItem());
    }

    @Test
    public void competitionItemShowsThatCompetitionsFigures() {
        MainActivity main = AppHost.mainWithFigures();
        AppHost.select(main, R.id.item_la_liga);
        waitForFigures(main, LA_LIGA_2014);
    }

    @Test
    public void failedRequestShowsSavedFiguresAndNoInternetToast() {
        MainActivity main = AppHost.mainWithFigures();
        // Stopping the server after the first load makes the next request fail while the earlier
        // figures are still on screen.
        AppHost.stopStatsServer();
        AppHost.select(main, R.id.item_la_liga);
        AppHost.waitFor(() -> main.getString(R.string.no_internet).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.join(",", ALL_2014), String.join(",", figures(main)));
        // No season list: the saved figures' season is unknown, so the detail buttons stay put.
        main.findViewById(R.id.btnApps).performClick();
        main.findViewById(R.id.btnGoals).performClick();
        // getNextStartedActivity returns null only if neither click started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void answerNotInFormKeepsFiguresAndSaysSo() throws Exception {
        // The shared stats.csv is copied to a temp file, so this test can edit its data without
        // affecting other tests. startStatsServer replaces the server started in @Before.
        Path data = Files.createTempFile("stats", ".csv");
        Files.copy(StatsServer.DATA, data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        AppHost.startStatsServer(data);
        MainActivity main = AppHost.mainWithFigures();
        List<String> kept = new ArrayList<>();
        // The spinner already lists 2016-17, but with its rows removed the server answers "[]" for
        // that season. The app must reject that answer and keep the old figures.
        for (String line : Files.readAllLines(data)) if (!line.contains(",2016-17,")) kept.add(line);
        Files.write(data, kept);

        seasons(main).setSelection(2);
        AppHost.waitFor(() -> "Could not get data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.join(",", ALL_2014), String.join(",", figures(main)));
    }

    @Test
    public void buttonsDoNothingBeforeFiguresShow() {
        // With no server from the start, the first request fails. The wait ends on the first toast
        // of any text, since no figures ever arrive.
        AppHost.stopStatsServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        main.findViewById(R.id.btnApps).performClick();
        main.findViewById(R.id.btnGoals).performClick();
        main.findViewById(R.id.bDown).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // No popup at all has been shown, so bDown did nothing either.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
