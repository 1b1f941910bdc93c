// Stand-in for the ads SDK's InterstitialAd (the SDK is not served here): it never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdRequest.ListenerHolder holder = new AdRequest.ListenerHolder();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }

    /** Shows the ad; with none loaded there is nothing to show. */
    public void show() {
    }
}
