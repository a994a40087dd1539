/*
 * Base activity for the app's screens: it hides the action bar, receives billing purchase updates
 * and provides shared dialogs. A purchase in any state other than purchased opens a non-cancelable
 * payment waiting dialog, and a purchased one closes it along with the remove-ads dialog. It also
 * offers spinner helpers for subclasses.
 */
package com.jalvivo.mastertocaboca.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.dialog.DialogDisableAds;

import java.util.List;

public class ActivityParent extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Most recent payment dialog; showDialog replaces it and hideDialog dismisses it.
     */
    AlertDialog alertDialog;

    /**
     * Created lazily on the first showAdsDialog call and reused after that.
     */
    DialogDisableAds adsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getSupportActionBar()!=null){ getSupportActionBar().hide(); }

    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

        // Updates that arrive while the activity is finishing are ignored, so no dialog opens on a
        // closing window.
        if (isFinishing()) {
            return;
        }

        // Only an OK result with a non-null list is handled; purchases are checked one by one, so
        // a mixed list can show and hide the dialog several times in one call.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    showDialog();
                } else {
                    hideDialog();

                    adsDialog.hide();

                }
            }
        }

    }

    public void showAdsDialog(){

        if(adsDialog == null){

            adsDialog = new DialogDisableAds();

        }

        adsDialog.onShow(this);

    }

    public void showDialog() {

        alertDialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_payment)
                .setCancelable(false)
                .show();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageView ivLoading = alertDialog.findViewById(R.id.ivLoading);

        if(ivLoading!=null) {

            ObjectAnimator rotate = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f);
            rotate.setDuration(2000);
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            rotate.setRepeatMode(ObjectAnimator.RESTART);
            rotate.start();

        }

        // 180000 ms is 3 minutes; the dialog closes by itself after that even if no purchase
        // update arrives.
        new Handler().postDelayed(this::hideDialog, 180000);
    }

    public void hideDialog() {
        // The delayed call from showDialog can arrive after the activity closes, so this guard
        // skips the dismiss in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void showLoading(AppCompatImageView loadingImage) {
        if (loadingImage != null) {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 360f);
            rotate.setDuration(2000);
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            rotate.setRepeatMode(ObjectAnimator.RESTART);
            rotate.start();
        }
    }

    /**
     * Only sets GONE; no animator reference is kept here, so a rotation started by showLoading is
     * not stopped.
     */
    public void hideLoading(AppCompatImageView loadingImage) {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
        }
    }

}
