// Stand-in for Yandex Mobile Ads' AppOpenAd (the ads SDK is not served here): show() reports the ad shown,
// then dismissed, each later on the main thread, to the listener set at that time (the app sets it
// after calling show()).
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AppOpenAd {
    private AppOpenAdEventListener listener;

    AppOpenAd() {
    }

    public void setAdEventListener(AppOpenAdEventListener listener) {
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
