package com.jalvivo.mastertocaboca.manager;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.jalvivo.mastertocaboca.R;

/**
 * CCPA "do not sell my personal information" choice. While it is set, AdMobManager.getRequest
 * asks for restricted data processing.
 */
public class CCPAManager {

    static final String RESTRICTED_DATA_PROCESSING_PREF = "ccpa_rdp_pref";

    private static CCPAManager instance;

    public static CCPAManager getInstance() {
        if (instance == null) {
            instance = new CCPAManager();
        }
        return instance;
    }

    private CCPAManager() {
    }

    /**
     * False until the user opts out.
     */
    public boolean isRestrictedDataProcessing() {
        return SharedPreferencesManager.getInstance().getBoolean(RESTRICTED_DATA_PROCESSING_PREF, false);
    }

    /**
     * Explains the choice and shows it as a check box; OK stores the box's state, Back or an
     * outside tap leaves the choice as it was.
     */
    public void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CheckBox doNotSell = new CheckBox(activity);
        doNotSell.setText(R.string.ccpa_dialog_description_disabling);
        doNotSell.setChecked(isRestrictedDataProcessing());

        new AlertDialog.Builder(activity)
                .setTitle(R.string.ccpa_dialog_title)
                .setMessage(R.string.ccpa_dialog_description)
                .setView(doNotSell)
                .setPositiveButton(R.string.dialog_okay_button, (dialog, which) ->
                        SharedPreferencesManager.getInstance().putBoolean(RESTRICTED_DATA_PROCESSING_PREF, doNotSell.isChecked()))
                .show();
    }
}
