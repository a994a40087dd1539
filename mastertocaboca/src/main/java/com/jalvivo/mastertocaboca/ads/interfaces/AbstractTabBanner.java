package com.jalvivo.mastertocaboca.ads.interfaces;

import android.content.Context;
import android.view.View;

import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.admob.AdMobTabBanner;
import com.jalvivo.mastertocaboca.ads.yandex.YandexAdsTabBanner;
import com.jalvivo.mastertocaboca.callback.BooleanCallback;

/**
 * Abstract class for creating or switching banners between Admob and Yandex
 */
public abstract class AbstractTabBanner {
    private static AbstractTabBanner instance;

    public abstract void onCreate(BooleanCallback booleanCallback);

    public abstract void hideBanner();

    /**
     * Builds a new tab banner for the given holder view on each call. largeSize is passed
     * unchanged to whichever network class the Yandex flag selects.
     */
    public static AbstractTabBanner getInstance(Context context, View holder, boolean largeSize) {
        if(YandexAdsManager.getInstance().isYandexAdsEnabled()){
            instance = new YandexAdsTabBanner(context, holder, largeSize);
        }else{
            instance = new AdMobTabBanner(context,  holder, largeSize);
        }
        return instance;

    }
}
