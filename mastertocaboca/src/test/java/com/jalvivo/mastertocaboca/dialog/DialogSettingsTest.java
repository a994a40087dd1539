/*
 * Tests each button of the settings dialog that opens from the menu's arrow. Contact and privacy
 * start activities, which the shadow application records rather than runs. The consent button
 * shows the current choice and leads to a second dialog whose negative button sets the
 * personalised-ads preference. The CCPA dialog's checkbox turns on restricted data processing,
 * Rate opens the rate fragment, and Terms opens the web view screen on the agreement link. The
 * helpers shown and openSettings are public static so that other tests can reuse them.
 */
package com.jalvivo.mastertocaboca.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityMenu;
import com.jalvivo.mastertocaboca.activity.ActivityWebView;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.CCPAManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings dialog opened from the menu's arrow. */
@RunWith(RobolectricTestRunner.class)
public class DialogSettingsTest {
    private final Host host = new Host();

    /** The dialog of the fragment shown under tag on the front activity. */
    public static Dialog shown(Host host, String tag) {
        // Null when no fragment is shown under that tag, so callers can test for a dismissed
        // dialog.
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) host.front()).getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** Opens the menu as the loading screen does, then taps its settings arrow. */
    public static Dialog openSettings(Host host) {
        host.start(ActivityMenu.class, new Intent(App.getContext(), ActivityMenu.class));
        host.run(500);
        host.front().findViewById(R.id.arrow).performClick();
        host.run(300);
        return shown(host, "settings");
    }

    /**
     * Searches depth first and returns the first CheckBox found, or null when the tree has none.
     */
    private static CheckBox checkBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsOpenPagesConsentCcpaContactAndRate() {
        Dialog settings = openSettings(host);
        settings.findViewById(R.id.btnContactUs).performClick();
        // The shadow application hands back the Intent that Contact started, a SENDTO to the
        // support address.
        Intent mail = shadowOf((App) App.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.findViewById(R.id.btnPrivacy).performClick();
        Intent privacy = shadowOf((App) App.getContext()).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), privacy.getComponent().getClassName());
        // Privacy opens ActivityWebView with the link string in the EXTRA extra.
        assertEquals(App.getContext().getString(R.string.settings_confidentiality_link), privacy.getStringExtra("EXTRA"));

        settings.findViewById(R.id.btnGDRP).performClick();
        host.run(300);
        AlertDialog current = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first dialog reports the current choice; its positive button leads to a second
        // dialog, whose negative button sets the preference to "1".
        assertTrue(Host.texts(current.getWindow().getDecorView()).contains("You have chosen personalised ads."));
        current.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertEquals("1", AdMobManager.getPersonAdsPref());

        settings.findViewById(R.id.btnCCPA).performClick();
        host.run(300);
        AlertDialog ccpa = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the first checkbox in the CCPA dialog, then confirms with the positive button.
        checkBox(ccpa.getWindow().getDecorView()).performClick();
        ccpa.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(300);
        assertTrue(CCPAManager.getInstance().isRestrictedDataProcessing());

        settings.findViewById(R.id.btnRateUs).performClick();
        host.run(300);
        // Rate shows a fragment under the tag "rate".
        assertTrue(shown(host, "rate").isShowing());

        settings.findViewById(R.id.btnTerms).performClick();
        host.run(300);
        // Terms opens the web view screen on top, and the page it loaded is the agreement link
        // resource.
        WebView page = host.front().findViewById(R.id.webView);
        assertEquals(App.getContext().getString(R.string.settings_user_agreement_link), shadowOf(page).getLastLoadedUrl());
    }
}
