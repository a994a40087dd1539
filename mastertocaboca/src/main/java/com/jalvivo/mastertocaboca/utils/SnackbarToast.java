package com.jalvivo.mastertocaboca.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalvivo.mastertocaboca.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarToast {
    /**
     * The context must be an Activity, because the snackbar attaches to its content view.
     */
    public SnackbarToast(Context context, int message, int buttonTitle, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.setAction(buttonTitle, listener);
        snackbar.show();
    }

    public SnackbarToast(Context context, int message, int closeButton) {
        // A listener that does nothing keeps the button shown; a tap on it closes the snackbar.
        this(context, message, closeButton, v -> {});
    }

    public SnackbarToast(Context context, int message) {
        // Uses R.string.close as the action label, with a listener that does nothing.
        this(context, message, R.string.close, v -> {});
    }
}
