/*
 * Shows a non-cancelable dialog offering ad removal, sized to the screen width in onStart. onShow
 * adds it through a transaction that tolerates state loss. The close icon and the close background
 * both dismiss it through hide. The buy button starts a BillingManager purchase query for
 * "remove_ads" when the host is an ActivityParent.
 */
package com.jalvivo.mastertocaboca.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityParent;
import com.jalvivo.mastertocaboca.manager.BillingManager;

public class DialogDisableAds extends DialogFragment {

    AppCompatImageView btnClose;
    AppCompatImageView closeBg;
    Button btnBuy;

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {

            final int width = getResources().getDisplayMetrics().widthPixels;
            final int adjustedWidth;

            // The window width is the screen width minus a margin on each side: 10% per side on
            // tablets, 3% on phones. For example, a 1080 px phone gives a margin of 32 and a width
            // of 1016.
            if (getResources().getBoolean(R.bool.isTablet)) {
                int bodyHorizontalMargin = (int) (width * 0.1);
                adjustedWidth = width - bodyHorizontalMargin * 2;
            } else {
                int bodyHorizontalMargin = (int) (width * 0.03);
                adjustedWidth = width - bodyHorizontalMargin * 2;
            }

            d.getWindow().setLayout(adjustedWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public DialogDisableAds() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_disable_ads, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches no longer dismiss the dialog, so only the two close
        // views, or dismissal from code, remove it.
        setCancelable(false);

        btnClose = view.findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> hide());
        }

        closeBg = view.findViewById(R.id.icCloseBg);
        if (closeBg != null) {
            closeBg.setOnClickListener(v -> hide());
        }

        btnBuy = view.findViewById(R.id.btnBuy);
        if (btnBuy != null) {
            btnBuy.setOnClickListener(v -> {

                // Clicks from any other host do nothing; the cast below relies on this check.
                if (getActivity() instanceof ActivityParent) {
                    BillingManager.getInstance().queryPurchase(requireActivity(), (ActivityParent) getActivity(), "remove_ads");
                }
            });
        }
        return view;
    }


    public void onShow(FragmentActivity fragmentActivity) {

        try {

            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
            // Adding is skipped while the activity is finishing, destroyed or has saved its state.
            // Any thrown exception is only printed, so the dialog may silently not appear.
            if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed() && !fragmentActivity.getSupportFragmentManager().isStateSaved() && ft != null) {

                ft.add(this, "ads_dialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {

        // Allowing state loss lets this run after onSaveInstanceState without throwing.
        dismissAllowingStateLoss();
    }


    private int convertDpToPx(Context context, int dp) {
        // Truncates dp times density; for example, 16 dp at density 2.75 gives 44 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
