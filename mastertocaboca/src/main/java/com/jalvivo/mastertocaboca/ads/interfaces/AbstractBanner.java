/*
 * Chooses the banner network at call time: each getInstance call reads the Yandex flag from
 * YandexAdsManager, builds a fresh YandexAdsBanner or AdMobBanner, stores it in the static field
 * and returns it, so no earlier banner is reused.
 */
package com.jalvivo.mastertocaboca.ads.interfaces;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.admob.AdMobBanner;
import com.jalvivo.mastertocaboca.ads.yandex.YandexAdsBanner;

/**
 * Abstract class for creating or switching banners between Admob and Yandex
 */
public abstract class AbstractBanner {
    private static AbstractBanner instance;

    public abstract void onCreate();

    public abstract void hideBanner();

    public static AbstractBanner getInstance(Activity activity) {
        if(YandexAdsManager.getInstance().isYandexAdsEnabled()){
            instance = new YandexAdsBanner(activity);
        }else{
            instance = new AdMobBanner(activity);
        }
        return instance;

    }

    /**
     * Java picks this overload when the argument's static type is FragmentActivity; only through
     * it does YandexAdsBanner observe the activity lifecycle.
     */
    public static AbstractBanner getInstance(FragmentActivity activity) {
        if(YandexAdsManager.getInstance().isYandexAdsEnabled()){
            instance = new YandexAdsBanner(activity);
        }else{
            instance = new AdMobBanner(activity);
        }
        return instance;
    }
}
