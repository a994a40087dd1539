package com.jalvivo.mastertocaboca.dialog;

import android.app.Dialog;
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
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;
import com.jalvivo.mastertocaboca.manager.NetworkManager;

/**
 * Start-up dialog for a device that is offline. It cannot be cancelled; its button closes it and
 * lets start-up go on only once the device is online.
 */
public class DialogNetworkCheck extends DialogFragment {

    private AppCompatButton btnRetry;
    InterfaceCallback mCallback;

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {

            // Same sizing as the other dialogs.
            final int width = getResources().getDisplayMetrics().widthPixels;
            final int adjustedWidth;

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

    public static DialogNetworkCheck getInstance() {
        return new DialogNetworkCheck();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_network_check, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        btnRetry = view.findViewById(R.id.btnAllow);

        if (btnRetry != null) {
            btnRetry.setOnClickListener(v -> {

                // Taps while offline do nothing, so start-up cannot go on without the network.
                if (NetworkManager.isOnline(requireContext())) {

                    dismissAllowingStateLoss();
                    // Held only in a field, so an instance recreated by the system has none.
                    if (mCallback != null) {
                        mCallback.onCallback();
                    }
                }
            });
        }

        return view;
    }

    public void onShow(FragmentActivity fragmentActivity, InterfaceCallback callback) {

        this.mCallback = callback;

        try {

            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
            // Added only to a live activity whose state is not yet saved; otherwise nothing is
            // shown.
            if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed() && !fragmentActivity.getSupportFragmentManager().isStateSaved()) {

                ft.add(this, "network_check_dialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
