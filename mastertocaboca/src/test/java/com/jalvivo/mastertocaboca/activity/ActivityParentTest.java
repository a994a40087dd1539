/*
 * Tests the remove-ads purchase offered in the ads_dialog fragment on the item list, room list,
 * room screen and menu. The helpers open the dialog with the screen's No ads button and tap Buy.
 * Taps.pay or Taps.purchase then delivers a billing result, and the test checks RemoveAdsManager,
 * the dialog, the banner layout, the no-ads button and the ad rows. Buy alone changes nothing; the
 * pay result closes the dialog and removes ads, and a later start of a screen builds it without
 * them. The dialog is also checked as offered on the second menu start but not the first.
 */
package com.jalvivo.mastertocaboca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.Taps;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Removing ads with the purchase offered by DialogDisableAds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ActivityParentTest {

    /**
     * Returns null when no fragment is attached under ads_dialog, which the tests use to assert
     * that the dialog was dismissed.
     */
    static DialogFragment adsDialog(Activity screen) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("ads_dialog");
    }

    /** Opens the purchase dialog with the screen's no-ads button and taps Buy. */
    static void buy(Host host, Activity screen) {
        // The taps go by visible text, so the button and dialog labels must match these strings.
        Taps.tap(screen.getWindow().getDecorView(), "No ads");
        host.run(300);
        Taps.tap(adsDialog(screen).getDialog().getWindow().getDecorView(), "Remove ads forever");
        host.run(500);
    }

    /** The item list, with the purchase dialog opened by its no-ads button and Buy tapped. */
    static Activity buyFromItemList(Host host) {
        Taps.tap(Taps.menu(host).getWindow().getDecorView(), "Items");
        host.run(2000);
        Activity list = host.front();
        buy(host, list);
        return list;
    }

    @Test
    public void paidPurchaseTurnsEveryAdOffAndHidesTheNoAdsButtons() throws Exception {
        Host host = new Host();
        Activity list = buyFromItemList(host);
        // The billing stand-in answers canceled: the dialog stays and so do the ads.
        assertTrue(adsDialog(list).getDialog().isShowing());
        assertFalse(RemoveAdsManager.getInstance().isActivated());
        // Before paying, the banner layout still holds views with text.
        assertFalse(Host.texts(list.findViewById(R.id.bannerLayout)).isEmpty());

        // Delivers the paid result after the earlier Buy.
        Taps.pay();
        host.run(500);
        assertNull(adsDialog(list));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.noAds).getVisibility());
        assertEquals(Collections.emptyList(), Host.texts(list.findViewById(R.id.bannerLayout)));
        RecyclerView rows = list.findViewById(R.id.rvItems);
        // The list already bound keeps its ad row at position 14 but sets it GONE instead of
        // rebuilding, and the Watch buttons are gone.
        assertEquals("ad", ActivityCategoryItemTest.rows(rows).get(14));
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(14).itemView.getVisibility());
        assertFalse(Host.texts(rows).contains("Watch"));

        // Started again with the same Intent, the list is built without any ad row.
        Activity again = host.start(ActivityCategoryItem.class, list.getIntent());
        host.run(2000);
        assertFalse(ActivityCategoryItemTest.rows(again.findViewById(R.id.rvItems)).contains("ad"));
        // A menu started after the purchase neither offers the dialog nor shows its no-ads button.
        Activity menu = host.start(ActivityMenu.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMenu.class));
        host.run(1000);
        assertNull(adsDialog(menu));
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.noAds).getVisibility());
    }

    @Test
    public void offeredOnEveryLaunchAfterTheFirstAndClosedByItsCloseButton() {
        Host host = new Host();
        // The first menu start through Taps.menu has no dialog; the second start on the same host
        // has one.
        assertNull(adsDialog(Taps.menu(host)));
        Activity second = host.start(ActivityMenu.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMenu.class));
        host.run(300);
        assertTrue(adsDialog(second).getDialog().isShowing());
        adsDialog(second).getDialog().findViewById(R.id.btnClose).performClick();
        host.run(300);
        assertNull(adsDialog(second));
    }

    @Test
    public void pendingPurchaseShowsTheWaitingDialogAndKeepsTheAds() throws Exception {
        Host host = new Host();
        Activity list = buyFromItemList(host);
        // With this result the purchase dialog stays open and a waiting dialog holding ivLoading
        // appears, while ads stay on.
        Taps.purchase(4);
        host.run(300);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertNotNull(waiting.findViewById(R.id.ivLoading));
        assertTrue(adsDialog(list).getDialog().isShowing());
        assertFalse(RemoveAdsManager.getInstance().isActivated());
    }

    @Test
    public void paidPurchaseOnTheRoomListHidesItsBannerAndNoAdsButton() throws Exception {
        Host host = new Host();
        // The Food tile leads to a room list screen, which is held in the variable rooms.
        Taps.tap(Taps.menu(host).getWindow().getDecorView(), "Food");
        host.run(2000);
        Activity rooms = host.front();
        buy(host, rooms);
        Taps.pay();
        host.run(500);
        assertEquals(View.INVISIBLE, rooms.findViewById(R.id.noAds).getVisibility());
        assertEquals(Collections.emptyList(), Host.texts(rooms.findViewById(R.id.bannerLayout)));
    }

    @Test
    public void paidPurchaseOnTheRoomScreenHidesItsBannerAndNoAdsButton() throws Exception {
        Host host = new Host();
        Taps.tap(Taps.menu(host).getWindow().getDecorView(), "Food");
        host.run(2000);
        Taps.tap(host.front().getWindow().getDecorView(), "Fruit Stand");
        host.run(2000);
        Activity room = host.front();
        buy(host, room);
        Taps.pay();
        host.run(500);
        // On the room screen the button is btnDisableAds and becomes GONE, while list screens set
        // noAds to INVISIBLE.
        assertEquals(View.GONE, room.findViewById(R.id.btnDisableAds).getVisibility());
        assertEquals(Collections.emptyList(), Host.texts(room.findViewById(R.id.bannerLayout)));
    }
}
