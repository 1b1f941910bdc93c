// Stand-in for the ads SDK's NativeExpressAdView (the SDK is not served here): a plain view whose
// loads always fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    private final AdRequest.ListenerHolder holder = new AdRequest.ListenerHolder();

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }
}
