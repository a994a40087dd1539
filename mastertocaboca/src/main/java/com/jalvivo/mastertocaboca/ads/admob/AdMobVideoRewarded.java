/*
 * Loads a Google Mobile Ads rewarded video and shows it as soon as it has loaded, unless
 * YandexAdsManager reports Yandex ads as enabled. isLoadingAllowed throttles loads using the start
 * and finish timestamps set by loadRewardedVideoAd and its load callback. The optional progress
 * callback gets true when a load starts and false when it ends. The reward listener sets
 * mRewarded, which the dismissal handler reads to decide whether to show the not-rewarded dialog.
 */
package com.jalvivo.mastertocaboca.ads.admob;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractVideoRewarded;
import com.jalvivo.mastertocaboca.ads.interfaces.InterfaceBooleanCallback;
import com.jalvivo.mastertocaboca.ads.interfaces.RewardedAdCallback;
import com.jalvivo.mastertocaboca.utils.DialogUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobVideoRewarded extends AbstractVideoRewarded {

    private final static String TAG = "AdMobVideoRewarded";
    private static final String VIDEO_REWARD_TEST_ID = "ca-app-pub-3940256099942544/5224354917";
    /**
     * Reset before each load so a reward from an earlier video does not suppress the dialog for
     * the next one.
     */
    private boolean mRewarded = false;
    private InterfaceBooleanCallback mCallbackProgress = null;

    public AdMobVideoRewarded() {
        Log.d(TAG, "AdMobVideoRewarded");
    }

    @Override
    public void setProgressCallback(InterfaceBooleanCallback callbackProgress) {
        mCallbackProgress = callbackProgress;
    }

    @Override
    public void loadStandardAd(FragmentActivity activity, RewardedAdCallback rewardCallback) {
        loadRewardedVideoAd(activity, rewardCallback);
    }
    /**
     * A finish time of 0 while a start time is set means a load is still in flight.
     */
    long lastLoadingStart = 0, lastLoadingFinish = 0;
    @Override
    public boolean isLoadingAllowed(){
        // For example, if a load started at T and finished at T+2000, a call at T+2500 is refused,
        // because the finish was 500 ms ago and the start 2500 ms ago. A call at T+3500 is
        // allowed. A load that never finishes stops blocking after 6000 ms.
        if(lastLoadingStart==0){
            return true;
        }
        if(lastLoadingFinish!=0 && System.currentTimeMillis()-lastLoadingFinish>1000){
            return true;
        }
        if(System.currentTimeMillis()-lastLoadingStart>6000){
            return true;
        }
        return false;
    }

    @Override
    public void loadRewardedVideoAd(FragmentActivity activity, final RewardedAdCallback rewardCallback) {

        // Returning here calls neither rewardCallback nor the progress callback.
        if (YandexAdsManager.getInstance().isYandexAdsEnabled()) {
            return;
        }
        // A throttled request fails at once through rewardCallback.onFailure, with no dialog.
        if(!isLoadingAllowed()){
            rewardCallback.onFailure();
            return;
        }
        mRewarded = false;
        lastLoadingStart = System.currentTimeMillis();
        // Clearing the finish time marks this load as in flight for isLoadingAllowed.
        lastLoadingFinish = 0;


        if(mCallbackProgress!=null){
            mCallbackProgress.onCallback(true);
        }
        Log.d(TAG, "loadRewardedVideoAd");
        RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID",
            new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // Recording the finish time opens the 1000 ms window after which
                    // isLoadingAllowed permits the next load.
                    lastLoadingFinish = System.currentTimeMillis();
                    if(mCallbackProgress!=null){
                        mCallbackProgress.onCallback(false);
                    }
                    if (rewardedAd != null) {
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "Error");
                                rewardCallback.onFailure();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The dialog appears only when the video was closed before
                                // onUserEarnedReward ran.
                                if(!mRewarded){
                                    DialogUtil.onShowDialog(activity, R.string.error, R.string.not_rewarded_video, false);
                                }
                                // Every dismissal ends with onFailure, so a rewarded user gets
                                // onCallback first and then onFailure.
                                rewardCallback.onFailure();
                            }
                        });
                        rewardedAd.show(activity,  new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Handle the reward.
                                    mRewarded = true;
                                    if(rewardCallback!=null){
                                        rewardCallback.onCallback();
                                    }
                                }
                        });
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load also counts as finished, so a retry is allowed 1000 ms later.
                    lastLoadingFinish = System.currentTimeMillis();
                    if(mCallbackProgress!=null){
                        mCallbackProgress.onCallback(false);
                    }
                    DialogUtil.onShowDialog(activity, R.string.error, R.string.error_load_ads, false);
                    rewardCallback.onFailure();
                    super.onAdFailedToLoad(loadAdError);

                }
            });
    }

}
