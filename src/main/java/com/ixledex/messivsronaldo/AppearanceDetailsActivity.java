/*
 * Shows one season's appearance figures for two players side by side, taken from two serialized
 * Entry objects and a season string in the launching intent. onCreate wires the toolbar and text
 * views, starts a banner ad and an interstitial ad request, then starts DelayTask. After a
 * three-second wait the task either shows the interstitial, and the stats are filled in once the
 * ad closes, or fills them in straight away. The interstitial listener sets adLoaded and the task
 * reads and clears it, while refreshOnAdClose gates both fill-in paths.
 */
package com.ixledex.messivsronaldo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixledex.messivsronaldo.model.Entry;

public class AppearanceDetailsActivity extends AppCompatActivity {
    TextView txtMessiApp, txtMessiMinutes, txtMessiGoalPerMin;
    TextView txtRonaldoApp, txtRonaldoMinutes, txtRonaldoGoalPerMin;
    TextView txtSubHeader;

    /**
     * Read from the "exMessi" and "exRonaldo" intent extras in onCreate; populateStats reads only
     * their author part.
     */
    Entry messiStats, ronaldoStats;

    Toolbar detailsToolbar;
    android.support.v7.app.ActionBar supportActionBar;

    InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Set when the interstitial loads and cleared when loading fails or once the ad is shown;
     * DelayTask checks it after its wait.
     */
    boolean adLoaded = false;
    /**
     * Starts true and is not changed in this class, so the stats are filled in either when the ad
     * closes or, if no ad loaded, when DelayTask finishes.
     */
    boolean refreshOnAdClose = true;

    /**
     * The banner view is made visible when an ad arrives and set to GONE when loading fails, so it
     * takes no space in the layout.
     */
    private void setupBannerAd(){
        final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.NadAppView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies appearances, minutes played and goals per minute from each entry's author part into
     * the six text views. It runs from DelayTask or the ad-close callback, so onCreate must
     * already have found the views and read both entries.
     */
    private void populateStats(){
        txtMessiApp.setText(messiStats.getAuthor().getAppearances());
        txtMessiMinutes.setText(messiStats.getAuthor().getMinutesPlayed());
        txtMessiGoalPerMin.setText(messiStats.getAuthor().getGoalsPerMinute());

        txtRonaldoApp.setText(ronaldoStats.getAuthor().getAppearances());
        txtRonaldoMinutes.setText(ronaldoStats.getAuthor().getMinutesPlayed());
        txtRonaldoGoalPerMin.setText(ronaldoStats.getAuthor().getGoalsPerMinute());
    }

    /**
     * Starts loading the full-screen ad; the outcome only sets or clears adLoaded, and showing it
     * is left to DelayTask.
     */
    private void setupInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.i("FullScreenAdd","Loaded successfully");
                adLoaded = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // When the ad path was taken, this is where the stats are first filled in, because
                // DelayTask skips populateStats after showing the ad.
                if (refreshOnAdClose) populateStats();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("FullScreenAdd","failed to Load");
                adLoaded = false;
            }
        });
    }

    /**
     * Puts the intent's "catName" extra into the toolbar's title view and turns on the up button,
     * which onOptionsItemSelected handles by finishing.
     */
    private void setupToolbar(){
        detailsToolbar = (Toolbar) findViewById(R.id.details_app_bar);
        ((TextView) detailsToolbar.findViewById(R.id.detailsTitle)).setText(getIntent().getStringExtra("catName"));
        setSupportActionBar(detailsToolbar);
        supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearance_details);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        setupToolbar();

        // Both extras must be present: populateStats dereferences these entries without a null
        // check.
        messiStats = (Entry) getIntent().getSerializableExtra("exMessi");
        ronaldoStats = (Entry) getIntent().getSerializableExtra("exRonaldo");

        txtMessiApp = (TextView) findViewById(R.id.txtMessiApp);
        txtMessiMinutes = (TextView) findViewById(R.id.txtMessiminutesplayed);
        txtMessiGoalPerMin = (TextView) findViewById(R.id.txtMessiGoalPerMin);
        txtRonaldoApp = (TextView) findViewById(R.id.txtRonaldoApp);
        txtRonaldoMinutes = (TextView) findViewById(R.id.txtRonaldominutesplayed);
        txtRonaldoGoalPerMin = (TextView) findViewById(R.id.txtRonaldoGoalPerMin);
        txtSubHeader = (TextView) findViewById(R.id.txtSubHeader);
        txtSubHeader.setText("Season "+getIntent().getStringExtra("exSeason"));
        setupBannerAd();
        setupInterstitialAd();
        // Started last, so the ad request is already in flight during the wait and the text views
        // exist before populateStats can run.
        new DelayTask().execute();
    }

    // Waits a moment, then shows the interstitial if it loaded, otherwise fills in the stats
    private class DelayTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                // A fixed three-second pause that gives the interstitial time to load; an
                // interrupt only ends the wait early.
                Thread.sleep(3000);
            }catch (InterruptedException ie){
                ie.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the wait. A loaded ad is shown and the flag cleared so
            // a later check cannot show it again, leaving the stats to onAdClosed; otherwise the
            // stats are filled now.
            if (adLoaded) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.show();
                        adLoaded = false;
                    }
                });
            }else {
                if (refreshOnAdClose) populateStats();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes this screen and returns to whichever activity started it.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }
}
