// Stand-in for the ads SDK's AdRequest (the SDK is not served here): no ad service exists, so every
// load fails with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Reports the failed load, later on the main looper, to the listener set by then. */
    static void failLater(final ListenerHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener != null) holder.listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    static class ListenerHolder {
        AdListener listener;
    }

    public static class Builder {
        /** Adds a test device; with no ad service, nothing reads it. */
        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
