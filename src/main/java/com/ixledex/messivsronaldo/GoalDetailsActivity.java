/*
 * Shows one season's goal figures for two players through a data-binding layout, reading two
 * serialized Entry objects, a category name and a season string from the launching intent.
 * onCreate binds the layout, reads the entries, sets up the toolbar and both ads, then starts
 * DelayTask. After three seconds the task either shows a loaded interstitial, with the stats
 * filled in when it closes, or fills them in at once. adLoaded links the ad listener to the task,
 * and refreshOnAdClose, which is never changed here, gates both fill-in paths.
 */
package com.ixledex.messivsronaldo;

import android.databinding.DataBindingUtil;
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
import com.ixledex.messivsronaldo.databinding.GoalDetailsBinding;
import com.ixledex.messivsronaldo.model.Entry;

public class GoalDetailsActivity extends AppCompatActivity {
    /**
     * Generated binding for activity_goal_details; populateStats writes through its fields instead
     * of calling findViewById.
     */
    GoalDetailsBinding binding;

    Entry messiStats, ronaldoStats;

    Toolbar detailsToolbar;
    android.support.v7.app.ActionBar supportActionBar;

    InterstitialAd interstitialAd;
    AdRequest adRequest;

    boolean adLoaded = false;
    boolean refreshOnAdClose = true;

    /**
     * Finds the toolbar by id, so it must run after the binding has set the content view.
     */
    private void setupToolbar(){
        detailsToolbar = (Toolbar) findViewById(R.id.details_goal_app_bar);
        ((TextView) detailsToolbar.findViewById(R.id.detailsTitle)).setText(getIntent().getStringExtra("catName"));
        setSupportActionBar(detailsToolbar);
        supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Fills goals, missed penalties, penalties, hat-tricks and goal ratio from each entry's
     * details part, plus the title and the "Season " sub-header. It runs from DelayTask or the
     * ad-close callback, so both entries must be non-null by then.
     */
    private void populateStats(){
        ((TextView) binding.rootView.findViewById(R.id.detailsTitle)).setText(getIntent().getStringExtra("catName"));
        binding.messiGoals.setText(messiStats.getDetails().getGoals());
        binding.messiMissedPenalties.setText(messiStats.getDetails().getMissedPenalties());
        binding.messiPenalties.setText(messiStats.getDetails().getPenalties());
        binding.messiHatTricks.setText(messiStats.getDetails().getHatTricks());
        binding.messiGoalRatio.setText(messiStats.getDetails().getGoalRatio());

        binding.ronaldoGoals.setText(ronaldoStats.getDetails().getGoals());
        binding.ronaldoMissedPenalties.setText(ronaldoStats.getDetails().getMissedPenalties());
        binding.ronaldoPenalties.setText(ronaldoStats.getDetails().getPenalties());
        binding.ronaldoHatTricks.setText(ronaldoStats.getDetails().getHatTricks());
        binding.ronaldoGoalRatio.setText(ronaldoStats.getDetails().getGoalRatio());
        binding.subHeader.setText("Season "+getIntent().getStringExtra("exSeason"));
    }

    /**
     * Loads the full-screen ad; success only sets adLoaded, and DelayTask decides whether to show
     * it.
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
                // When the ad path was taken, this is where the stats are first filled in.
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
     * The banner in NadGoalView becomes visible when an ad loads and is set to GONE on failure so
     * it leaves no gap.
     */
    private void setupBannerAd(){
        final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.NadGoalView);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view and creates the binding in one step; this must come before any
        // findViewById call that follows.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_goal_details);

        // Both extras are required: populateStats reads these entries without null checks.
        messiStats = (Entry) getIntent().getSerializableExtra("exMessi");
        ronaldoStats = (Entry) getIntent().getSerializableExtra("exRonaldo");

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        setupToolbar();
        setupBannerAd();
        setupInterstitialAd();
        // Started after the ad request so the wait overlaps with ad loading.
        new DelayTask().execute();
    }

    // Waits a moment, then shows the interstitial if it loaded, otherwise fills in the stats
    private class DelayTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                // A three-second wait for the interstitial; an interrupt only cuts it short.
                Thread.sleep(3000);
            }catch (InterruptedException ie){
                ie.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // If the ad loaded in time it is shown and the flag cleared so it cannot be shown
            // twice; otherwise the stats are filled straight away.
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
        // The up button in the toolbar finishes this screen.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }
}
