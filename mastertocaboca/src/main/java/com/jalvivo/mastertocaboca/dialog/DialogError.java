/*
 * Shows a title and message in a dialog built from arguments, and runs an optional callback after
 * its button dismisses it. getInstance stores the texts in the argument bundle so they survive
 * recreation, and onCreateView reads them back into the text views. onShow stores the callback
 * before showing. onShowDialog combines these steps for string resource IDs and a chosen
 * cancelable flag.
 */
package com.jalvivo.mastertocaboca.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;
import com.jalvivo.mastertocaboca.manager.NetworkManager;

public class DialogError extends DialogFragment {

    /**
     * Bundle keys shared by getInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";

    private AppCompatButton btnCta;
    private AppCompatTextView tvWarningSecond;
    private AppCompatTextView tvTitle;

    /**
     * Assigned only in onShow, before the fragment is shown.
     */
    InterfaceCallback mCallback;
    NetworkManager mNetworkManager;

    public static DialogError getInstance(String title, String message) {

        DialogError dialog = new DialogError();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        // Not cancelable unless the caller says otherwise, as onShowDialog does.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {

            final int width = getResources().getDisplayMetrics().widthPixels;
            final int adjustedWidth;

            // The window width keeps a 10% margin per side on tablets and 3% on phones. For
            // example, a 1600 px tablet gets 160 px margins and a 1280 px window.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_error, container, false);

        Dialog dialog = getDialog();
        // Clearing the dim flag leaves the screen behind undimmed, and the transparent background
        // lets the layout's own shape show.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        btnCta = view.findViewById(R.id.btnAllow);
        tvWarningSecond = view.findViewById(R.id.tvWarningSecond);
        tvTitle = view.findViewById(R.id.tvTitle);

        if (btnCta != null) {
            btnCta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismissing removes the fragment, so the dialog does not come back when the
                    // activity restarts. The callback is skipped when none was given or after
                    // recreation.
                    dismiss();
                    if (mCallback != null) {
                        mCallback.onCallback();
                    }
                }
            });
        }

        // Arguments are absent when the fragment is created without getInstance, which leaves the
        // layout's default texts.
        if (getArguments() != null) {

            setErrorMessage(getArguments().getString(ARG_TITLE), getArguments().getString(ARG_MESSAGE));
        }

        return view;
    }

    public void onShow(FragmentActivity fragmentActivity, InterfaceCallback interfaceCallback) {

        this.mCallback = interfaceCallback;

        try {

            // show() commits without allowing state loss, so this check avoids the
            // IllegalStateException it would throw after state is saved. When the check fails
            // nothing appears, yet the callback stays stored.
            if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed() && !fragmentActivity.getSupportFragmentManager().isStateSaved()) {
                show(fragmentActivity.getSupportFragmentManager(), "error_dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * title and message are string resource IDs, resolved through the activity before the dialog
     * is built.
     */
    public static void onShowDialog(Activity activity, int title, int message, boolean cancelable, InterfaceCallback interfaceCallback) {

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

            try {
                DialogError dialogMessage = DialogError.getInstance(activity.getString(title), activity.getString(message));
                dialogMessage.setCancelable(cancelable);
                dialogMessage.onShow((FragmentActivity) activity, interfaceCallback);
            } catch (WindowManager.BadTokenException e) {
                Log.d("DialogUtil", e.getMessage());
            }
        }
    }


    private void setErrorMessage(String title, String message) {

        // Each view is checked because findViewById returns null when the layout lacks that ID.
        if (tvWarningSecond != null)
            tvWarningSecond.setText(message);


        if (tvTitle != null)
            tvTitle.setText(title);

    }

    private int convertDpToPx(Context context, int dp) {
        // Truncates dp times density; for example, 10 dp at density 1.5 gives 15 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
