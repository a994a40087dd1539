/*
 * Reads the "yandex_ads" flag from Firebase Remote Config and keeps it in one shared instance.
 * fetchConfig applies a 70-second minimum fetch interval and the XML defaults, then fetches and
 * activates; when the task completes, the flag is stored and the optional callback runs. Callers
 * should wait for that callback before calling isYandexAdsEnabled.
 */
package com.jalvivo.mastertocaboca.firebase;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseRemoteConfigManager {

    private final static String TAG = FirebaseRemoteConfigManager.class.getSimpleName();

    private static FirebaseRemoteConfigManager instance = null;
    private final static String YANDEX_ADS_KEY = "yandex_ads";
    /**
     * Stays false until a fetch completes, so a read before the callback gives false.
     */
    private boolean mYandexAds = false;

    private FirebaseRemoteConfigManager() {
    }

    public static FirebaseRemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfigManager();
        }
        return instance;
    }

    public void fetchConfig(InterfaceCallback callback) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(70)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    // After a failed fetch this reads the last activated value or the XML default;
                    // the failure listener then calls back, so the callback runs once either way.
                    mYandexAds = remoteConfig.getBoolean(YANDEX_ADS_KEY);
                    if(callback != null && task.isSuccessful()){
                        callback.onCallback();
                    }
                })
                .addOnFailureListener(e -> {
                    if(callback != null){
                        callback.onCallback();
                    }
                });
    }

    /**
     * Returns the value stored by the latest completed fetch, or false if none has completed.
     */
    public boolean isYandexAdsEnabled(){
        return mYandexAds;
    }

}
