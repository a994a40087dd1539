/*
 * Wraps the Google Mobile Ads SDK. initialize starts the SDK once and applies a request
 * configuration built from stored preferences. getRequest builds each ad request with privacy
 * extras. The rating and consent values are read through SharedPreferencesManager when initialize
 * runs, so their setters must be called before it for the values to reach the SDK configuration.
 * The enabled flag lives on the singleton, while the initialized flag is static.
 */
package com.jalvivo.mastertocaboca.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AdMobManager {
    private static final String TAG = "AdMobManager";

    public static final String EXTRA_NPA_KEY = "npa";
    public static final String EXTRA_NPA_VALUE_YES = "1";
    public static final String EXTRA_NPA_VALUE_NO = "0";

    private static AdMobManager instance;

    /**
     * Set only inside the SDK's initialization callback, so it stays false until the SDK reports
     * completion.
     */
    private static boolean isInitialized;

    private boolean adMobEnabled = true;

    private AdMobManager() {
    }

    public static AdMobManager getInstance() {
        if (instance == null) {
            instance = new AdMobManager();
        }
        return instance;
    }

    public void setAdMobEnabled(boolean enabled) {
        instance.adMobEnabled = enabled;
    }

    public boolean isAdMobEnabled() {
        return instance.adMobEnabled;
    }

    public static AdRequest getRequest() {
        Bundle extras = new Bundle();
        //Pass RDP for California residents
        if (CCPAManager.getInstance().isRestrictedDataProcessing()) {
            extras.putInt("rdp", 1);
            extras.putString("IABUSPrivacy_String", "");
        }
        // Only the stored value "1" asks for non-personalized ads through the "npa" extra; the
        // default "0" adds nothing.
        if (AdMobManager.getPersonAdsPref().equals(AdMobManager.EXTRA_NPA_VALUE_YES)) {
            extras.putString(AdMobManager.EXTRA_NPA_KEY, AdMobManager.EXTRA_NPA_VALUE_YES);
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    public static void initialize(Context cxt, AdMobInitializeListener listener) {
        // A call made after completion skips setup and calls the listener at once. Otherwise the
        // listener is called from the SDK callback, after each adapter's status has been logged.
        if (!isInitialized) {
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(cxt, initializationStatus -> {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                isInitialized = true;
                listener.onAdMobInitialized();
            });
            List<String> deviceIds = new ArrayList<>(Arrays.asList(
                    "B3EEABB8EE11C2BE770B684D95219ECB",
                    "736EE94CC52BF2894C8842CD2A60F002")
            );// Test deviceId
            // The configuration is applied right after initialization is requested, without
            // waiting for its callback.
            MobileAds.setRequestConfiguration(
                    MobileAds.getRequestConfiguration().toBuilder()
                            .setTestDeviceIds(deviceIds)
                            .setMaxAdContentRating(getMaxAdContentRating(cxt))
                            .setTagForChildDirectedTreatment(isChildDirectedTreatment(cxt))
                            .setTagForUnderAgeOfConsent(getTagForUnderAgeOfConsent(cxt))
                            .build());
        } else {
            listener.onAdMobInitialized();
        }
    }


    public static void setPersonAdsPref(String p) {
        SharedPreferencesManager.getInstance().putString("person_ads_pref", p);
    }

    public static String getPersonAdsPref() {
        return SharedPreferencesManager.getInstance().getString("person_ads_pref", EXTRA_NPA_VALUE_NO);
    }

    public static void setTagForUnderAgeOfConsent(Context cxt, int b) {
        SharedPreferencesManager.getInstance().putInt("under_age_of_consent_pref", b);
    }

    public static int getTagForUnderAgeOfConsent(Context cxt) {
        // Returns -1 when nothing is stored, which the SDK treats as unspecified.
        return SharedPreferencesManager.getInstance().getInt("under_age_of_consent_pref", -1);
    }

    public static void setMaxAdContentRating(Context context, String rating) {
        SharedPreferencesManager.getInstance().putString("max_ad_content_rating_pref", rating);
    }

    public static String getMaxAdContentRating(Context context) {
        // Without a stored rating the content ceiling is "MA", which also makes
        // isChildDirectedTreatment return 0.
        return SharedPreferencesManager.getInstance().getString("max_ad_content_rating_pref", "MA");
    }

    /**
     * Maps the stored rating to a child-directed tag: "G" or "PG" gives 1, and any other rating,
     * including the "MA" default or "T", gives 0.
     */
    public static int isChildDirectedTreatment(Context context) {
        String maxAdContentRating = getMaxAdContentRating(context);
        switch (maxAdContentRating) {
            case "PG":
            case "G": {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }

    public interface AdMobInitializeListener {
        void onAdMobInitialized();
    }
}
