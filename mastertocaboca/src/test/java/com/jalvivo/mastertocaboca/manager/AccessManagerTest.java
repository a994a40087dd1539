/*
 * Unlocks items by watching a rewarded ad and checks that each unlocked row switches from Watch to
 * Open, in the item list, the search results and a room's item list. locked reads the locked rows
 * off the rendered texts by pairing each "Watch" with the text just before it. An unlock is stored
 * in the ITEMS_PREF preference as a quoted name and survives a relaunch of the list. A refused ad
 * closes the waiting dialog without unlocking. An ad error dialog closed with its button stays
 * closed through a stop and restart.
 */
package com.jalvivo.mastertocaboca.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.Taps;
import com.jalvivo.mastertocaboca.activity.ActivityCategoryItem;
import com.jalvivo.mastertocaboca.activity.ActivityMenu;
import com.jalvivo.mastertocaboca.activity.ActivityRoom;
import com.jalvivo.mastertocaboca.utils.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An item is unlocked by a rewarded ad, from the item list, the room screen and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AccessManagerTest {

    /**
     * Starts at the menu and taps its "Items" entry; the new front activity is the item list.
     */
    static Activity itemList(Host host) {
        Taps.tap(Taps.menu(host).getWindow().getDecorView(), "Items");
        host.run(2000);
        return host.front();
    }

    /** The names in the list that show Watch, in order. */
    static List<String> locked(View list) {
        // Each name must be read just before its button label: ["Bathtub", "Watch", "Lamp",
        // "Open"] gives ["Bathtub"]. A "Watch" at index 0 has no name before it and is skipped.
        List<String> texts = Host.texts(list);
        List<String> names = new ArrayList<>();
        for (int i = 1; i < texts.size(); i++) {
            if (texts.get(i).equals("Watch")) {
                names.add(texts.get(i - 1));
            }
        }
        return names;
    }

    @Test
    public void rewardTurnsWatchIntoOpenAndItStaysAfterRelaunch() {
        Host host = new Host();
        Activity list = itemList(host);
        RecyclerView rows = list.findViewById(R.id.rvItems);
        Taps.tap(Taps.row(rows, "Bathtub"), "Watch");
        // Tapping Watch first shows a waiting dialog with a loading image, which closes once the
        // host runs.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertNotNull(waiting.findViewById(R.id.ivLoading));
        assertTrue(waiting.isShowing());
        host.run(500);
        assertFalse(waiting.isShowing());
        assertEquals(Arrays.asList("Frying Pan", "Lamp", "Rubber Duck", "Teapot", "Teddy Bear"), locked(rows));
        // Names are stored in quotes, so the check matches the whole name "Bathtub" and not part
        // of a longer one.
        assertTrue(SharedPreferencesManager.getInstance().getString(AccessManager.ITEMS_PREF, "").contains("\"Bathtub\""));

        // A new activity started from the same intent rebuilds the list, so seeing the same locked
        // names shows that the unlock was read back from storage.
        Activity again = host.start(ActivityCategoryItem.class, list.getIntent());
        host.run(2000);
        assertEquals(Arrays.asList("Frying Pan", "Lamp", "Rubber Duck", "Teapot", "Teddy Bear"), locked(again.findViewById(R.id.rvItems)));
    }

    @Test
    public void aRefusedAdClosesTheWaitingDialogAndLeavesTheItemLocked() {
        Host host = new Host();
        RecyclerView rows = itemList(host).findViewById(R.id.rvItems);
        Taps.tap(Taps.row(rows, "Bathtub"), "Watch");
        host.run(50);
        // The ad code refuses a new ad within a second of the last one: a failure.
        Taps.tap(Taps.row(rows, "Frying Pan"), "Watch");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        host.run(500);
        // Bathtub, unlocked by the first ad, is no longer in the locked list, while Frying Pan,
        // whose ad was refused, is still locked.
        assertEquals(Arrays.asList("Frying Pan", "Lamp", "Rubber Duck", "Teapot", "Teddy Bear"), locked(rows));
    }

    @Test
    public void searchAndRoomScreenUnlockItemsToo() {
        Host host = new Host();
        Activity menu = Taps.menu(host);
        ((EditText) menu.findViewById(R.id.etSearch)).setText("pan");
        host.run(1500);
        RecyclerView results = menu.findViewById(R.id.rvSearch);
        Taps.tap(Taps.row(results, "Frying Pan"), "Watch");
        host.run(500);
        // The result row itself now shows Open next to its name.
        assertEquals(Arrays.asList("Frying Pan", "Open"), Host.texts(Taps.row(results, "Frying Pan")));

        ((EditText) menu.findViewById(R.id.etSearch)).setText("");
        host.run(500);
        Taps.tap(menu.getWindow().getDecorView(), "Food");
        host.run(1500);
        Taps.tap(host.front().getWindow().getDecorView(), "Fruit Stand");
        host.run(2000);
        assertTrue(host.front() instanceof ActivityRoom);
        RecyclerView roomItems = host.front().findViewById(R.id.rvRoomItems);
        // Fruit Stand's items include one locked Teapot, which the ad then unlocks in place.
        assertEquals(Arrays.asList("Teapot"), locked(roomItems));
        Taps.tap(Taps.row(roomItems, "Teapot"), "Watch");
        host.run(500);
        assertEquals(Arrays.asList(), locked(roomItems));
        assertEquals(Arrays.asList("Teapot", "Open"), Host.texts(Taps.row(roomItems, "Teapot")));
    }

    /** The ads' error message, closed with its button, stays closed when the screen comes back. */
    @Test
    public void anAdErrorClosedWithItsButtonStaysClosed() {
        ActivityController<ActivityMenu> screen = Robolectric.buildActivity(ActivityMenu.class).setup();
        DialogUtil.onShowDialog(screen.get(), R.string.error, R.string.error_load_ads, false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(error.getWindow().getDecorView()).contains("The ad could not be loaded. Please try again later."));
        error.findViewById(R.id.btnAllow).performClick();
        // The screen goes through a full stop and restart before the check, so a dialog that came
        // back with the screen would be caught.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShowing());
    }
}
