/*
 * Shows a splash screen while a full-screen ad loads, then moves on to MainActivity. DelayTask
 * waits nine seconds. If the ad has loaded and the screen still counts as visible, it shows the ad
 * and the move happens in onAdClosed; otherwise it moves on directly. Before moving on,
 * showNextScreen checks connectivity, and when offline the user must confirm a dialog that cannot
 * be dismissed any other way before MainActivity opens. isVisible is set in onResume and cleared
 * in onDestroy, so neither path acts after the activity is destroyed.
 */
package com.ixledex.messivsronaldo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * Set when the ad loads and cleared on failure or after the ad is shown; DelayTask reads it.
     */
    boolean adLoaded = false;
    /**
     * Starts true, is set true again in onResume and false only in onDestroy; onPause leaves it
     * alone, so a paused splash still counts as visible.
     */
    boolean isVisible = true;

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
                if (isVisible) showNextScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("FullScreenAdd","failed to Load");
                adLoaded = false;
            }
        });
    }

    /**
     * Both branches end in MainActivity and finish the splash so that back does not return here;
     * being offline only adds a confirmation step.
     */
    private void showNextScreen(){
        if (isNetworkAvailable()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be canceled, so Ok is the only way past it.
            builder.setCancelable(false);
            builder.setMessage(R.string.no_internet);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * True only when there is an active network and that network reports itself connected; with no
     * active network the result is false.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager manager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetwork != null){
            if (activeNetwork.isConnected()){
                isAvailable = true;
            }
        }

        return isAvailable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setupInterstitialAd();
        new DelayTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isVisible = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    // Waits on the splash screen, then shows the interstitial if it loaded, otherwise moves on
    private class DelayTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                // A nine-second wait, longer than the detail screens' three seconds, gives the ad
                // time to load; an interrupt only ends it early.
                Thread.sleep(9000);
            }catch (InterruptedException ie){
                ie.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // If the activity was destroyed during the wait, both the ad and showNextScreen are
            // skipped.
            if (adLoaded && isVisible) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.show();
                        adLoaded = false;
                    }
                });
            }else {
                if (isVisible) showNextScreen();
            }
        }
    }
}
