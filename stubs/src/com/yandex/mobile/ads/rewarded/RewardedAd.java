// Stand-in for Yandex Mobile Ads' RewardedAd (the ads SDK is not served here): show() reports the ad
// shown, the reward and the dismissal, each later on the main thread, to the listener set at that
// time (the app sets it after calling show()).
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) listener.onAdShown();
        });
        main.post(() -> {
            if (listener != null) listener.onRewarded(new Reward() {
            });
        });
        main.post(() -> {
            if (listener != null) listener.onAdDismissed();
        });
    }
}
