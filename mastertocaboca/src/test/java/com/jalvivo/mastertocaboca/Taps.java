package com.jalvivo.mastertocaboca;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.jalvivo.mastertocaboca.activity.ActivityMenu;
import com.jalvivo.mastertocaboca.manager.BillingManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * What the user does in the tests of the item list, unlocking, the item screen, removing ads and
 * the ad networks: starts the app, taps a shown text, and (test code alone) pays.
 */
public final class Taps {

    private Taps() {
    }

    /**
     * Starts the app from its launcher activity, lets the start's tasks run (billing, remote config,
     * ad network), then opens the menu with the intent ActivityLoading builds for it.
     */
    public static Activity menu(Host host) {
        host.launch();
        host.run(1000);
        Activity menu = host.start(ActivityMenu.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMenu.class));
        host.run(1500);
        return menu;
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of list (its direct child) that shows text. */
    public static View row(ViewGroup list, String text) {
        View view = find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the shown text: the view itself or the nearest parent that takes clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown in " + Host.texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The store's answer to a paid remove_ads purchase, handed to the app's own billing listener.
     * Only tests do this; the billing stand-in always answers unpaid.
     */
    public static void pay() throws Exception {
        purchase(0);
    }

    /** Hands the app's billing listener a remove_ads purchase in the given JSON purchaseState (0 paid, 4 pending). */
    public static void purchase(int state) throws Exception {
        Field client = BillingManager.class.getDeclaredField("mBillingClient");
        client.setAccessible(true);
        Field listener = BillingClient.class.getDeclaredField("purchasesUpdatedListener");
        listener.setAccessible(true);
        Purchase purchase = new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":" + state + ",\"purchaseToken\":\"token\"}", "");
        ((PurchasesUpdatedListener) listener.get(client.get(BillingManager.getInstance())))
                .onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
    }
}
