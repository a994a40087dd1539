/*
 * Walks start-up from the loading screen through the consent dialog and the age gate shown as the
 * content_rating_dialog fragment, to the menu. A test that sets host.listener gets each shown
 * screen or dialog name appended to shown, so it can assert the exact sequence. The public static
 * helpers turn and launchToAgeGate are there for reuse by other tests. One test removes the active
 * network so the network_check_dialog holds start-up until connectivity returns. Another presets
 * the consent and agreement preferences so launch goes straight to the menu.
 */
package com.jalvivo.mastertocaboca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.dialog.UserAgreementDialog;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Start-up from the launcher activity to the menu. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoadingTest {
    private final Host host = new Host();
    /**
     * Filled in order only in tests that set host.listener.
     */
    private final List<String> shown = new ArrayList<>();

    /** Turns the picker one row per step as a user's d-pad would; each frame runs the scroll. */
    public static void turn(NumberPicker picker, int steps, Host host) {
        // A positive steps presses down and a negative one presses up, one press and release per
        // step; zero sends nothing. For example, steps 1 sends a single DPAD_DOWN.
        for (int i = 0; i < Math.abs(steps); i++) {
            int key = steps > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // The wait comes before computeScroll so the scroll begun by the key has moved on
            // before it is applied.
            host.run(400);
            picker.computeScroll();
        }
    }

    /** Launches the app and answers the consent question: non-personalised ads. */
    public static Dialog launchToAgeGate(Host host) {
        host.launch();
        host.run(1500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(500);
        // Throws if no fragment is attached under content_rating_dialog, since the cast null is
        // then dereferenced.
        return ((DialogFragment) ((FragmentActivity) host.front()).getSupportFragmentManager()
                .findFragmentByTag("content_rating_dialog")).getDialog();
    }

    @Test
    public void startUpPassesConsentAndAgeGateAndOpensMenu() {
        host.listener = (name, root) -> shown.add(name);
        Dialog gate = launchToAgeGate(host);
        // Choosing the negative button leaves the personalised-ads preference at "1".
        assertEquals("1", AdMobManager.getPersonAdsPref());
        assertTrue(gate.isShowing());
        // One step down moves the picker off its starting row before the gate's button is pressed.
        turn(gate.findViewById(R.id.numberPicker), 1, host);
        gate.findViewById(R.id.button).performClick();
        host.run(3500);
        assertTrue(host.front() instanceof ActivityMenu);
        // The order is the loading screen, the consent AlertDialog, the age gate Dialog, then the
        // menu.
        assertEquals(List.of("ActivityLoading", "AlertDialog", "Dialog", "ActivityMenu"), shown);
        assertTrue(UserAgreementDialog.isUserAgreementDialogPref());
        assertEquals(PackageManager.PERMISSION_GRANTED, App.getContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS));
    }

    @Test
    public void offlineStartWaitsOnDialogNetworkCheck() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch();
        host.run(1500);
        DialogFragment check = (DialogFragment) ((FragmentActivity) host.front()).getSupportFragmentManager()
                .findFragmentByTag("network_check_dialog");
        assertTrue(Host.texts(check.getDialog().getWindow().getDecorView()).contains("There is no internet"));
        // The first tap happens while still offline: the check dialog stays and no consent dialog
        // follows.
        check.getDialog().findViewById(R.id.btnAllow).performClick();
        host.run(1500);
        assertTrue(check.getDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // With the network restored, the same button moves on to the consent AlertDialog.
        shadowOf(cm).setActiveNetworkInfo(online);
        check.getDialog().findViewById(R.id.btnAllow).performClick();
        host.run(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchSkipsConsentAndAgeGate() {
        // Presetting both preferences marks consent and agreement as done, so only the two screens
        // are reported.
        SharedPreferencesManager.getInstance().putBoolean("consent_chosen_pref", true);
        UserAgreementDialog.setUserAgreementDialogPref(true);
        host.listener = (name, root) -> shown.add(name);
        host.launch();
        host.run(5000);
        assertEquals(List.of("ActivityLoading", "ActivityMenu"), shown);
    }
}
