/*
 * Holds one shared on/off flag for Yandex ads and starts the Yandex Mobile Ads SDK. The static
 * initialize() calls the listener from the SDK completion callback the first time, and calls it at
 * once on later calls once that callback has run.
 */
package com.jalvivo.mastertocaboca.ads;

import android.content.Context;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class YandexAdsManager {
    private static YandexAdsManager instance;
    /**
     * Set only inside the SDK completion callback, so a second initialize() call made before that
     * callback arrives also reaches MobileAds.initialize.
     */
    private static boolean isInitialized = false;
    private boolean yandexAdsEnabled = false;

    private YandexAdsManager() {
        // Prevent external instantiation
    }

    public static YandexAdsManager getInstance() {
        if (instance == null) {
            instance = new YandexAdsManager();
        }
        return instance;
    }

    public void setYandexAdsEnabled(boolean yandexAdsEnabled) {
        // Reads and writes go through getInstance(), so the flag always lives on the single shared
        // instance.
        YandexAdsManager.getInstance().yandexAdsEnabled = yandexAdsEnabled;
    }

    public boolean isYandexAdsEnabled() {
        return YandexAdsManager.getInstance().yandexAdsEnabled;
    }

    /**
     * The listener is dereferenced in both branches, so it must be non-null; it runs either later
     * on SDK completion or synchronously when already initialized.
     */
    public static void initialize(Context context, YandexAdsInitializeListener listener) {
        if (!isInitialized) {
            MobileAds.initialize(context, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    isInitialized = true;
                    listener.onYandexAdsInitialized();
                }
            });
        } else {
            listener.onYandexAdsInitialized();
        }
    }

    public interface YandexAdsInitializeListener {
        void onYandexAdsInitialized();
    }
}
