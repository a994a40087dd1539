/*
 * A lazily created singleton that keeps at most one AdMob interstitial cached and shows it on
 * request. onLoadAd starts a load only when no ad is cached, none is loading and the device is
 * online. Once a loaded ad goes full screen, the cache is emptied and a reload starts with the
 * same context. onShowAd shows the cached ad unless the activity is finishing, ads are removed, or
 * less than one second has passed since the last show.
 */
package com.jalvivo.mastertocaboca.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractInterstitial;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.NetworkManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdMobInterstitial extends AbstractInterstitial {
  private static final String TAG = "AdMobInterstitial";

  private static final String INTERSTITIAL_TEST_ID = "ca-app-pub-3940256099942544/1033173712";

  private InterstitialAd mInterstitialAd;
  private static AdMobInterstitial instance;

  /**
   * Time of the last show in epoch milliseconds; 0 means no ad has been shown, which isAdAllowed
   * always permits.
   */
  long lastAdShowed = 0;

  /**
   * Set before the load call and cleared in both load callbacks, so overlapping onLoadAd calls
   * start only one request.
   */
  boolean isLoading = false;

  public static AdMobInterstitial getInstance() {
    if (instance == null) {
      instance = new AdMobInterstitial();
    }
    return instance;
  }

  @Override
  public void onLoadAd(Context activityContext) {
    if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
      return;
    }

    Log.d(TAG, "onLoadAd");

    if (activityContext == null) {
      return;
    }

    // The online check uses the application context, while the load itself uses the caller's
    // context.
    if (mInterstitialAd == null && !isLoading && NetworkManager.isOnline(App.getContext())) {
      isLoading = true;
      InterstitialAd.load(
              activityContext,
              "ca-app-pub-0000000000000000/1111111111",
              AdMobManager.getRequest(),
              new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                  mInterstitialAd = interstitialAd;

                  mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                      super.onAdShowedFullScreenContent();

                      // Emptying the cache as soon as the ad is shown stops a second show of the
                      // same ad and lets the reload pass its null check.
                      mInterstitialAd = null;
                      // Reuses the context captured from the original onLoadAd call.
                      onLoadAd(activityContext);
                    }
                  });
                  isLoading = false;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                  mInterstitialAd = null;
                  isLoading = false;
                }
              }
      );
    }
  }

  @Override
  public void onShowAd(Activity activity) {
    if (activity == null || activity.isFinishing()) {
      return;
    }

    Log.d(TAG, "onShowAd");

    if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
      return;
    }

    if (mInterstitialAd != null && isAdAllowed()) {
      mInterstitialAd.show(activity);

      // The timestamp is recorded only when an ad was actually handed to show.
      lastAdShowed = System.currentTimeMillis();
    }
  }

  public boolean isAdAllowed() {
    if (lastAdShowed == 0) {
      return true;
    }
    long diff = System.currentTimeMillis() - lastAdShowed;
    Log.d(TAG, "diff = " + diff);

    // For example, a show at 10000 ms followed by a request at 10600 gives a diff of 600, which is
    // refused; a request at 11200 gives a diff of 1200, which is allowed.
    return diff >= 1000;
  }
}
