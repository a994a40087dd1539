/*
 * Chooses the native-ad network per call: getInstance reads the Yandex flag and returns a new
 * YandexAdsNative or AdMobNative, so state held by an earlier object is not carried over.
 * reloadAd, isWait and clean act on whatever the same object's add methods set up.
 */
package com.jalvivo.mastertocaboca.ads.interfaces;

import android.view.ViewGroup;

import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.admob.AdMobNative;
import com.jalvivo.mastertocaboca.ads.yandex.YandexAdsNative;
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;

/**
 * Abstract class for creating or switching native ads between Admob and Yandex
 */
public abstract class AbstractNative {
    private static AbstractNative instance;

    public abstract void addNativeAdvanceView(ViewGroup frameLayout);

    public abstract void addNativeShortView(ViewGroup frameLayout, int layout);

    public abstract boolean isWait();

    public abstract void clean();

    public abstract void reloadAd(InterfaceCallback adLoaded, InterfaceCallback adError);

    public static AbstractNative getInstance() {
        if(YandexAdsManager.getInstance().isYandexAdsEnabled()){
            instance = new YandexAdsNative();
        }else{
            instance = new AdMobNative();
        }
        return instance;
    }
}
