/*
 * Holds one process-wide interstitial: getInstance creates it lazily on the first call, choosing
 * YandexAdsInterstitial or AdMobInterstitial from the Yandex flag, and returns that same object
 * afterwards; callers load with onLoadAd and later show with onShowAd.
 */
package com.jalvivo.mastertocaboca.ads.interfaces;

import android.app.Activity;
import android.content.Context;

import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.admob.AdMobInterstitial;
import com.jalvivo.mastertocaboca.ads.yandex.YandexAdsInterstitial;

/**
 * Abstract class for creating or switching interstitial ads between Admob and Yandex
 */
public abstract class AbstractInterstitial {
    private static AbstractInterstitial instance;

    public abstract void onLoadAd(Context context);

    public abstract void onShowAd(Activity activity);

    public static AbstractInterstitial getInstance() {
        // The flag is read only while the instance is null, so changing it later does not switch
        // networks.
        if (instance == null) {
            if (YandexAdsManager.getInstance().isYandexAdsEnabled()) {
                instance = new YandexAdsInterstitial();
            } else {
                instance = new AdMobInterstitial();
            }
        }
        return instance;
    }
}
