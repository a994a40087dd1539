// Stand-in for Yandex Mobile Ads' InterstitialAd (the ads SDK is not served here): show() reports the ad shown,
// then dismissed, each later on the main thread, to the listener set at that time (the app sets it
// after calling show()).
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) listener.onAdShown();
        });
        main.post(() -> {
            if (listener != null) listener.onAdDismissed();
        });
    }
}
