/*
 * Drives the settings dialog's Rate us button to the rate dialog and checks what the rating button
 * does for a high and a low star count. ReportDialogFragmentTest reaches the report dialog through
 * openRate, and each test keeps its own Host. Five stars start a store view intent and set the
 * rated preference. Three stars open the "Feedback" dialog instead of starting any activity.
 */
package com.jalvivo.mastertocaboca.dialog;

import static com.jalvivo.mastertocaboca.dialog.DialogSettingsTest.openSettings;
import static com.jalvivo.mastertocaboca.dialog.DialogSettingsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.manager.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rating the app from the settings' Rate us. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogFragmentTest {
    private final Host host = new Host();

    /** Settings, then Rate us: the rate dialog. */
    public static Dialog openRate(Host host) {
        openSettings(host).findViewById(R.id.btnRateUs).performClick();
        // The host is run before the lookup so that the dialog opened by the click is showing when
        // shown looks it up by its tag "rate".
        host.run(300);
        return shown(host, "rate");
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        Dialog rate = openRate(host);
        rate.findViewById(R.id.star5).performClick();
        assertEquals("Thank you so much!", ((TextView) rate.findViewById(R.id.tvRateComment)).getText().toString());
        rate.findViewById(R.id.rateBtn).performClick();
        Intent store = shadowOf((App) App.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalvivo.mastertocaboca", store.getDataString());
        assertTrue(SharedPreferencesManager.getInstance().getBoolean("app_rated_pref", false));
    }

    @Test
    public void loweringToThreeStarsOpensReportInstead() {
        Dialog rate = openRate(host);
        rate.findViewById(R.id.star5).performClick();
        // Five, then three: the later star click replaces the earlier one, so both the comment and
        // the button follow three stars.
        rate.findViewById(R.id.star3).performClick();
        assertEquals("Well, not that bad.", ((TextView) rate.findViewById(R.id.tvRateComment)).getText().toString());
        rate.findViewById(R.id.rateBtn).performClick();
        // A low rating starts nothing; the rate dialog closes and the report dialog appears only
        // after the host runs.
        assertNull(shadowOf((App) App.getContext()).getNextStartedActivity());
        host.run(300);
        assertFalse(rate.isShowing());
        assertTrue(shown(host, "Feedback").isShowing());
    }
}
