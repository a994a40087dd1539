/*
 * Loads a Yandex rewarded ad on request, shows it as soon as it arrives and reports the outcome to
 * a RewardedAdCallback. A progress callback, if set, receives true when loading starts and false
 * once loading ends or fails. Two timestamps, shared across loads, throttle repeated requests
 * through isLoadingAllowed. mRewarded records whether onRewarded fired during the current show, so
 * dismissal can tell the user the reward was not earned. Load errors and show errors both show an
 * error dialog and call onFailure.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractVideoRewarded;
import com.jalvivo.mastertocaboca.ads.interfaces.InterfaceBooleanCallback;
import com.jalvivo.mastertocaboca.ads.interfaces.RewardedAdCallback;
import com.jalvivo.mastertocaboca.utils.DialogUtil;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

public class YandexAdsVideoRewarded extends AbstractVideoRewarded {
    public static final String YANDEX_ADS_VIDEO_REWARD_TEST_ID = "demo-rewarded-yandex";
    private static final String TAG = YandexAdsVideoRewarded.class.getSimpleName();

    private RewardedAd mRewardedAd;
    private boolean mRewarded = false;
    private InterfaceBooleanCallback mCallbackProgress = null;

    public YandexAdsVideoRewarded() {
        Log.d(TAG, "YandexAdsVideoRewarded");
    }

    @Override
    public void setProgressCallback(InterfaceBooleanCallback callbackProgress) {
        mCallbackProgress = callbackProgress;
    }

    /**
     * Epoch millis of the last load start and of its end (load success, load error or show error);
     * 0 means not set.
     */
    long lastLoadingStart = 0;
    long lastLoadingFinish = 0;

    @Override
    public void loadStandardAd(FragmentActivity activity, RewardedAdCallback callback) {
        loadRewardedVideoAd(activity, callback);
    }

    @Override
    public boolean isLoadingAllowed() {
        // Loading is allowed if nothing has started yet, if the last load ended more than 1 s ago,
        // or if the last one started more than 6 s ago even though it never ended. Example: a
        // start at t=0 with no end refuses a call at t=4000 and allows one at t=6001, while a load
        // that ended at t=2000 allows a call at t=3001.
        if (lastLoadingStart == 0) return true;
        if (lastLoadingFinish != 0 && System.currentTimeMillis() - lastLoadingFinish > 1000) return true;
        if (System.currentTimeMillis() - lastLoadingStart > 6000) return true;

        return false;
    }

    @Override
    public void loadRewardedVideoAd(FragmentActivity activity, RewardedAdCallback rewardCallback) {
        // A refused request fails at once, with no dialog and no change to the progress state or
        // the timestamps.
        if (!isLoadingAllowed()) {
            rewardCallback.onFailure();
            return;
        }

        mRewarded = false;
        lastLoadingStart = System.currentTimeMillis();
        // Clearing the end time makes the 1 s rule wait until this load has finished.
        lastLoadingFinish = 0;

        if (mCallbackProgress != null) mCallbackProgress.onCallback(true);

        Log.d(TAG, "loadRewardedVideoAd");
        RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(activity);
        rewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;

                lastLoadingFinish = System.currentTimeMillis();

                if (mCallbackProgress != null) mCallbackProgress.onCallback(false);
                // The ad is shown as soon as it loads rather than kept for later, and its event
                // listener is attached after the show call.
                mRewardedAd.show(activity);
                mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdFailedToShow(AdError error) {

                        lastLoadingFinish = System.currentTimeMillis();
                        if (mCallbackProgress != null) mCallbackProgress.onCallback(false);
                        DialogUtil.onShowDialog(activity, R.string.error, R.string.error_load_ads, false);
                        rewardCallback.onFailure();

                    }

                    @Override
                    public void onAdDismissed() {
                        // Every dismissal reports onFailure, and the dialog appears only when no
                        // reward came, so a rewarded user gets onCallback first and then
                        // onFailure.
                        if (!mRewarded) DialogUtil.onShowDialog(activity, R.string.error, R.string.not_rewarded_video, false);
                        rewardCallback.onFailure();
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdImpression(ImpressionData impressionData) {

                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        mRewarded = true;
                        if (rewardCallback != null) rewardCallback.onCallback();
                    }
                    
                });
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // Recording the end time lets the next request through after 1 s.
                lastLoadingFinish = System.currentTimeMillis();
                if (mCallbackProgress != null) mCallbackProgress.onCallback(false);
                DialogUtil.onShowDialog(activity, R.string.error, R.string.error_load_ads, false);
                rewardCallback.onFailure();

            }
        });

        // The loader was built on the given activity, which also hosts the shown ad and the
        // dialogs.
        final AdRequestConfiguration.Builder requestConfigurationBuilder =
                new AdRequestConfiguration.Builder("R-M-XXXXXXX-4");
        final AdRequestConfiguration adRequestConfiguration = requestConfigurationBuilder.build();
        rewardedAdLoader.loadAd(adRequestConfiguration);

    }

}
