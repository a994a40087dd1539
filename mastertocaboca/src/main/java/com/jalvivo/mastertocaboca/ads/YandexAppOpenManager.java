/*
 * Keeps one Yandex app-open ad preloaded and shows it over the most recently started activity
 * whenever the process lifecycle observer invokes showAppOpenAd. Activity callbacks record that
 * activity, and the loader's two callbacks store the ad and clear the in-flight flag. After the ad
 * is dismissed or fails to show, it is dropped and a new one is requested. initialize() makes the
 * first request only when Yandex ads are enabled in YandexAdsManager. The show path, by contrast,
 * requests a load whenever nothing is ready, subject only to the remove-ads checks.
 */
package com.jalvivo.mastertocaboca.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.utils.DefaultProcessLifecycleObserver;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class YandexAppOpenManager implements AppOpenAdLoadListener, Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "demo-appopenad-yandex";

    private final Context context;
    private final AppOpenAdLoader appOpenAdLoader;
    private final AdRequestConfiguration adRequestConfiguration;
    /**
     * Claimed by compareAndSet in loadAppOpenAd and reset in both load callbacks, so only one
     * request is pending at a time.
     */
    private final AtomicBoolean loadingInProgress = new AtomicBoolean(false);

    /**
     * Null means no ad is ready; it is filled by onAdLoaded and emptied after a dismissal or a
     * failed show.
     */
    private AppOpenAd appOpenAd;
    /**
     * Held weakly so a finished activity is not kept alive; it is overwritten on every activity
     * start.
     */
    private WeakReference<Activity> activityReference;

    public YandexAppOpenManager(Application context) {
        this.context = context;
        this.appOpenAdLoader = new AppOpenAdLoader(context);
        // Built once and reused for every load request.
        this.adRequestConfiguration = new AdRequestConfiguration.Builder("R-M-0000000-0").build();
        // Attached before the process observer below can request the first load, so both load
        // callbacks always reach this manager and clear the in-flight flag.
        appOpenAdLoader.setAdLoadListener(this);
        // Only the show method is handed over; the observer decides when it runs.
        final LifecycleObserver lifecycleObserver = new DefaultProcessLifecycleObserver(this::showAppOpenAd);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        // Needed so onActivityStarted can record which activity to show the ad over.
        context.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Preloads only when Yandex ads are enabled; without this call, the first request waits for
     * the first show attempt.
     */
    public void initialize() {
        if(YandexAdsManager.getInstance().isYandexAdsEnabled()) {
            loadAppOpenAd();
        }
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
        loadingInProgress.set(false);
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
        loadingInProgress.set(false);
    }

    private void showAppOpenAd() {
        // Null when no activity has started yet or the last one has been collected.
        final Activity currentActivity = activityReference != null ? activityReference.get() : null;
        if (currentActivity != null && appOpenAd != null) {
            // A fresh listener is attached on each show, replacing any earlier one.
            appOpenAd.setAdEventListener(new AppOpenAdEventListener() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    // The failed ad is dropped and a fresh one requested, as after a dismissal.
                    clearAppOpenAd();
                    loadAppOpenAd();
                }

                @Override
                public void onAdDismissed() {
                    clearAppOpenAd();
                    loadAppOpenAd();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {
                }
            });
            appOpenAd.show(currentActivity);
        } else {
            // Nothing could be shown, so a load is requested and the next show attempt may find an
            // ad ready.
            loadAppOpenAd();
        }
    }

    private void loadAppOpenAd() {
        // The remove-ads checks come first and short-circuit, so the in-flight flag is never
        // claimed when ads are turned off.
        if (!Config.REMOVE_ADS && !RemoveAdsManager.getInstance().isActivated() && loadingInProgress.compareAndSet(false, true)) {
            appOpenAdLoader.loadAd(adRequestConfiguration);
        }
    }

    private void clearAppOpenAd() {
        if (appOpenAd != null) {
            // Detaching before dropping the reference leaves the old ad holding no listener that
            // points back into this manager.
            appOpenAd.setAdEventListener(null);
            appOpenAd = null;
        }
    }

    // Activity lifecycle callbacks
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Each start overwrites the reference, so it always names the activity started last.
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
