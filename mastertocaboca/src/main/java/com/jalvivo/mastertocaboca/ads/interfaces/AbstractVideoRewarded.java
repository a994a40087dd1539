/*
 * Chooses the rewarded-ad network per call: getInstance reads the Yandex flag and returns a new
 * YandexAdsVideoRewarded or AdMobVideoRewarded, overwriting the static field. The abstract methods
 * let callers register an InterfaceBooleanCallback for progress, ask isLoadingAllowed, and start
 * either load method with a RewardedAdCallback for its outcome.
 */
package com.jalvivo.mastertocaboca.ads.interfaces;

import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.admob.AdMobVideoRewarded;
import com.jalvivo.mastertocaboca.ads.yandex.YandexAdsVideoRewarded;

/**
 * Abstract class for creating or switching rewarded ads between Admob and Yandex
 */
public abstract class AbstractVideoRewarded {
    private static AbstractVideoRewarded instance;

    public abstract void setProgressCallback(InterfaceBooleanCallback progressCallback);

    public abstract boolean isLoadingAllowed();

    public abstract void loadStandardAd(FragmentActivity fragmentActivity, RewardedAdCallback rewardedAdCallback);

    public abstract void loadRewardedVideoAd(FragmentActivity fragmentActivity, RewardedAdCallback rewardedAdCallback);

    public static AbstractVideoRewarded getInstance() {
        if(YandexAdsManager.getInstance().isYandexAdsEnabled()){
            instance = new YandexAdsVideoRewarded();
        }else{
            instance = new AdMobVideoRewarded();
        }
        return instance;
    }
}
