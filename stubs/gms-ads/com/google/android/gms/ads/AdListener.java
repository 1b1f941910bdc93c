// Stand-in for the ads SDK's AdListener (the SDK is not served here): the callbacks the app overrides.
package com.google.android.gms.ads;

public class AdListener {
    /** An ad loaded. */
    public void a() {
    }

    /** A shown ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
