/*
 * Opens the report dialog by giving one star in the rate dialog, then checks how its Send button
 * turns the chosen reason into an email intent. The free-text field stays invisible until the
 * Other choice is picked. With Other picked and no text typed, Send neither starts an activity nor
 * closes the dialog. A sent report carries its text as EXTRA_TEXT of an ACTION_SENDTO intent,
 * closes the dialog and sets the same rated preference that the store path sets.
 */
package com.jalvivo.mastertocaboca.dialog;

import static com.jalvivo.mastertocaboca.dialog.DialogSettingsTest.shown;
import static com.jalvivo.mastertocaboca.dialog.RateDialogFragmentTest.openRate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.manager.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report dialog that a low rating opens. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogFragmentTest {
    private final Host host = new Host();

    /**
     * One star is the lowest rating; after the rate button the host runs so the "Feedback" dialog
     * is showing before it is looked up.
     */
    private Dialog openReport() {
        Dialog rate = openRate(host);
        rate.findViewById(R.id.star1).performClick();
        rate.findViewById(R.id.rateBtn).performClick();
        host.run(300);
        return shown(host, "Feedback");
    }

    @Test
    public void otherTextIsEmailedAndEmptyOtherStaysOpen() {
        Dialog report = openReport();
        EditText text = report.findViewById(R.id.etFeedbackText);
        assertEquals(View.INVISIBLE, text.getVisibility());
        report.findViewById(R.id.rbOther).performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        // With Other picked and its text empty, no intent is started and the dialog is still
        // showing even after the host runs.
        report.findViewById(R.id.btnSend).performClick();
        assertNull(shadowOf((App) App.getContext()).getNextStartedActivity());
        host.run(300);
        assertTrue(report.isShowing());

        text.setText("The pictures do not load");
        report.findViewById(R.id.btnSend).performClick();
        Intent mail = shadowOf((App) App.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("The pictures do not load", mail.getStringExtra(Intent.EXTRA_TEXT));
        host.run(300);
        assertFalse(report.isShowing());
        assertTrue(SharedPreferencesManager.getInstance().getBoolean("app_rated_pref", false));
    }

    @Test
    public void presetReasonIsEmailed() {
        Dialog report = openReport();
        // A preset choice needs no typed text: its own label becomes the mail body.
        report.findViewById(R.id.rbVariant3).performClick();
        report.findViewById(R.id.btnSend).performClick();
        Intent mail = shadowOf((App) App.getContext()).getNextStartedActivity();
        assertEquals("The app is unstable", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
