package com.jalvivo.mastertocaboca.ads.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;

import java.lang.ref.WeakReference;

/**
 * AdMob app-open ads. Keeps at most one loaded ad and shows it in the most recently started
 * activity each time the app comes to the foreground (onStart, called through the generated
 * AppOpenManager_LifecycleAdapter). It acts only while AdMob is the chosen network and ads are not
 * removed.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String APP_OPEN_AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";

    private final Application mApplication;

    private AppOpenAd appOpenAd;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private WeakReference<Activity> activityReference;

    /**
     * Registering with the process lifecycle while the app is already in the foreground calls
     * onStart at once, which starts loading the first ad.
     */
    public AppOpenManager(Application application) {
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    private boolean isActive() {
        return !YandexAdsManager.getInstance().isYandexAdsEnabled() && !Config.REMOVE_ADS && !RemoveAdsManager.getInstance().isActivated();
    }

    /**
     * Without a started activity or a loaded ad, nothing is shown and a load is requested instead.
     */
    private void showAdIfAvailable() {
        if (!isActive() || isShowingAd) {
            return;
        }
        final Activity currentActivity = activityReference != null ? activityReference.get() : null;
        if (currentActivity != null && appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    isShowingAd = false;
                    appOpenAd = null;
                    loadAd();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The shown ad is dropped and a new one requested, so the next foreground has
                    // a fresh ad.
                    isShowingAd = false;
                    appOpenAd = null;
                    loadAd();
                }
            });
            isShowingAd = true;
            appOpenAd.show(currentActivity);
        } else {
            loadAd();
        }
    }

    /**
     * Only one request is in flight at a time, and none while an ad is waiting to be shown.
     */
    private void loadAd() {
        if (!isActive() || isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(mApplication, APP_OPEN_AD_UNIT_ID, AdMobManager.getRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                isLoadingAd = false;
            }
        });
    }

    // Activity lifecycle callbacks
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Held weakly so the activity can still be garbage collected. It is replaced on every
        // start, so it points to the last started activity.
        activityReference = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
