package com.jalvivo.mastertocaboca.manager;

/**
 * The remove-ads purchase flag. It lives in the "subscription_activated" preference, which the
 * screens observe through SharedPreferenceViewModel, so activating it hides their ads at once.
 */
public class RemoveAdsManager {

    public static final String SUBSCRIPTION_ACTIVATED_PREF = "subscription_activated";

    private static RemoveAdsManager instance;

    public static RemoveAdsManager getInstance() {
        if (instance == null) {
            instance = new RemoveAdsManager();
        }
        return instance;
    }

    private RemoveAdsManager() {
    }

    public boolean isActivated() {
        return SharedPreferencesManager.getInstance().getBoolean(SUBSCRIPTION_ACTIVATED_PREF, false);
    }

    /**
     * Stays set for good; nothing turns ads back on.
     */
    public void activate() {
        SharedPreferencesManager.getInstance().putBoolean(SUBSCRIPTION_ACTIVATED_PREF, true);
    }
}
