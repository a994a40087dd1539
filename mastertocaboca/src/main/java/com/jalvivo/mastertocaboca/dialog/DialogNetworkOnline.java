/*
 * Shows a non-cancelable dialog whose button closes it only once the device is online, then
 * notifies the NetworkManager passed to onShow. onShow stores that manager and adds the fragment
 * through a transaction that tolerates state loss. onStart fits the window to the screen width.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.manager.NetworkManager;

public class DialogNetworkOnline extends DialogFragment {

    private AppCompatButton btnReconnect;
    /**
     * Set only by onShow and kept only in memory, so a recreated dialog dismisses without
     * notifying any manager.
     */
    NetworkManager mNetworkManager;

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {

            final int width = getResources().getDisplayMetrics().widthPixels;
            final int adjustedWidth;

            // The margin is 10% per side on tablets and 3% on phones. For example, a 720 px phone
            // gives (int) 21.6 = 21, leaving a 678 px window.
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

    public static DialogNetworkOnline getInstance() {

        return new DialogNetworkOnline();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_network_online, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are ignored, so the reconnect button is the only way
        // out for the user.
        setCancelable(false);

        btnReconnect = view.findViewById(R.id.btnAllow);

        if (btnReconnect != null) {
            btnReconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // While the device is offline, the click does nothing and the dialog stays up.
                    if (NetworkManager.isOnline(requireContext())) {

                        hide();
                        if (mNetworkManager != null) {
                            // The manager is told only after this fragment has dismissed itself.
                            mNetworkManager.forceHideDialog();
                        }
                    }
                }
            });
        }

        return view;
    }

    public void onShow(FragmentActivity fragmentActivity, NetworkManager networkManager) {

        this.mNetworkManager = networkManager;

        try {

            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
            // Adding is skipped while the activity is finishing, destroyed or past saving state.
            // Exceptions are only printed, so the dialog may not appear.
            if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed() && !fragmentActivity.getSupportFragmentManager().isStateSaved() && ft != null) {

                ft.add(this, "network_online_dialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        // Dismissing while allowing state loss works even after onSaveInstanceState.
        dismissAllowingStateLoss();
    }

    private int convertDpToPx(Context context, int dp) {
        // dp times density, truncated; for example, 8 dp at density 3 gives 24 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
