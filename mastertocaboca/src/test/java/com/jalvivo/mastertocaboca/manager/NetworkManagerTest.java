/*
 * Checks the dialog the menu shows when the system reports a lost network. Each loss is reported
 * to every registered network callback. The dialog tagged "network_online_dialog" appears only
 * when the active network info has been cleared, not while it is still set. Its Try again button
 * closes it only once a network is active again, and a later loss shows it again.
 */
package com.jalvivo.mastertocaboca.manager;

import static com.jalvivo.mastertocaboca.dialog.DialogSettingsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.Arrays;

/** The menu's network watch. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    private final Host host = new Host();
    private final ConnectivityManager connectivity =
            (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    /** The system reports a network lost to every registered callback. */
    private void loseNetwork() {
        // Callbacks are iterated over a copy, so the registered list may change while a callback
        // handles the loss.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        host.run(300);
    }

    @Test
    public void lostConnectionShowsDialogThatClosesOnlyOnline() {
        // This is saved at the start so that the online state can be put back later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        host.start(ActivityMenu.class, new Intent(App.getContext(), ActivityMenu.class));
        host.run(500);
        loseNetwork();
        // While the active network info is still set, a reported loss alone shows no dialog.
        assertNull(shown(host, "network_online_dialog"));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        loseNetwork();
        Dialog dialog = shown(host, "network_online_dialog");
        assertEquals(Arrays.asList("No network", "Make sure your network connection is OK, then try again.", "Try again"),
                Host.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.btnAllow).performClick();
        host.run(300);
        // While still offline, Try again leaves the dialog showing.
        assertTrue(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.btnAllow).performClick();
        host.run(300);
        assertFalse(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        loseNetwork();
        assertTrue(shown(host, "network_online_dialog").isShowing());
    }
}
