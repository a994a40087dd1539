/*
 * Loads and shows Yandex interstitials. onLoadAd starts at most one load at a time and stores the
 * ad on success; onShowAd shows the stored ad and clears it, and its event listener starts the
 * next load once the ad is shown or fails to show, so the slot refills for the next call. Both
 * methods do nothing when ads are removed.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import android.app.Activity;
import android.content.Context;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractInterstitial;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public class YandexAdsInterstitial extends AbstractInterstitial {
    private static YandexAdsInterstitial instance;
    private static final String TAG = "YandexAdsInterstitial";
    /**
     * Holds the ready ad between a successful load and the next onShowAd; null means nothing to
     * show.
     */
    private InterstitialAd mInterstitialAd;
    private static final String YANDEX_ADS_INTERSTITIAL_TEST_ID = "demo-interstitial-yandex";
    /**
     * Set before a request starts and cleared by either load outcome; while true, onLoadAd returns
     * at once, so repeated calls during a load do not stack requests.
     */
    private boolean isLoading = false;


    @Override
    public void onLoadAd(Context context) {


        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            return;
        }
        if (isLoading)
            return;
        isLoading = true;

        // A new loader per call; its listener writes into this object, which AbstractInterstitial
        // keeps as its single instance.
        final InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(context);
        interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // On failure nothing is ready, and no retry happens until onLoadAd is called
                // again.
                mInterstitialAd = null;
                isLoading = false;
            }
        });
        final AdRequestConfiguration adRequestConfiguration
                = new AdRequestConfiguration.Builder("YANDEX_INTERSTITIAL_AD_UNIT_ID").build();
        interstitialAdLoader.loadAd(adRequestConfiguration);


    }

    @Override
    public void onShowAd(Activity activity) {
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            return;
        }
        // With no ready ad the call does nothing and does not start a load.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                // The activity serves as the load context, so the next ad starts loading as soon
                // as this one is on screen.
                @Override
                public void onAdShown() {
                    // Called when ad is shown.
                    onLoadAd(activity);
                }

                @Override
                public void onAdFailedToShow(AdError adError) {
                    // Called when ad failed to show.
                    onLoadAd(activity);
                }

                @Override
                public void onAdDismissed() {
                    // Called when ad is dismissed.
                }

                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {
                    // Called when an impression is recorded for an ad.
                }
            });
            // A shown ad is used up, so it is not shown again before the next one loads.
            mInterstitialAd = null;
        }
    }

}
