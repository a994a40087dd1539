package com.jalvivo.mastertocaboca.manager;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;

/**
 * GDPR consent: the user picks personalised or non-personalised ads. The answer goes to
 * AdMobManager.setPersonAdsPref, which AdMobManager.getRequest reads for every ad request.
 */
public class ConsentDialogManager {

    static final String CONSENT_CHOSEN_PREF = "consent_chosen_pref";

    /**
     * The dialogs are built on the activity passed to getRequestConsentInfo.
     */
    public ConsentDialogManager(Activity activity) {
    }

    /**
     * Unforced, the question is asked only until it has been answered once; forced, as from the
     * settings, the current choice is shown and can be changed. The callback may be null; it runs
     * once the user has answered, or at once when there is nothing to ask.
     */
    public void getRequestConsentInfo(Activity activity, boolean force, InterfaceCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (force) {
            showCurrentChoice(activity, callback);
        } else if (!SharedPreferencesManager.getInstance().getBoolean(CONSENT_CHOSEN_PREF, false)) {
            showConsentForm(activity, callback);
        } else if (callback != null) {
            callback.onCallback();
        }
    }

    private void showConsentForm(Activity activity, InterfaceCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gdpr_dialog_title)
                .setMessage(R.string.gdpr_dialog_message)
                .setPositiveButton(R.string.gdpr_dialog_btn_personalized, (dialog, which) -> saveChoice(AdMobManager.EXTRA_NPA_VALUE_NO, callback))
                .setNegativeButton(R.string.gdpr_dialog_btn_not_personalized, (dialog, which) -> saveChoice(AdMobManager.EXTRA_NPA_VALUE_YES, callback))
                // Only the two answers close it.
                .setCancelable(false)
                .show();
    }

    private void showCurrentChoice(Activity activity, InterfaceCallback callback) {
        boolean nonPersonalized = AdMobManager.getPersonAdsPref().equals(AdMobManager.EXTRA_NPA_VALUE_YES);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gdpr_dialog_title)
                .setMessage(nonPersonalized ? R.string.gdpr_dialog_already_not_personalized : R.string.gdpr_dialog_already_personalized)
                .setPositiveButton(R.string.gdpr_dialog_btn_change, (dialog, which) -> showConsentForm(activity, callback))
                .setNegativeButton(R.string.dialog_okay_button, (dialog, which) -> {
                    if (callback != null) callback.onCallback();
                })
                .show();
    }

    /**
     * npa is "1" for non-personalised ads and "0" for personalised ones.
     */
    private void saveChoice(String npa, InterfaceCallback callback) {
        AdMobManager.setPersonAdsPref(npa);
        SharedPreferencesManager.getInstance().putBoolean(CONSENT_CHOSEN_PREF, true);
        if (callback != null) callback.onCallback();
    }
}
