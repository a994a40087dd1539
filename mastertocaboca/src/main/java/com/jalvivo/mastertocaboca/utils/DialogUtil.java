/*
 * Shows alert dialogs with a string-resource title and message, and skips any Activity that is
 * null or finishing. The first overload hands off to DialogError with a callback that does
 * nothing, while the second builds its own AlertDialog with an Ok button.
 */
package com.jalvivo.mastertocaboca.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.jalvivo.mastertocaboca.callback.InterfaceCallback;
import com.jalvivo.mastertocaboca.dialog.DialogError;

public class DialogUtil {
    public static void onShowDialog(Activity activity, @StringRes int title, @StringRes int message, boolean cancelable) {
        // Also skips a destroyed Activity. A dialog shown on a window token that is no longer
        // valid raises BadTokenException, which is caught below and only logged.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                DialogError.onShowDialog(activity, title, message, cancelable, new InterfaceCallback() {
                    @Override
                    public void onCallback() {
                    }
                });
            } catch (WindowManager.BadTokenException e) {
                Log.d("DialogUtil", e.getMessage());
            }
        }
    }

    public static void onShowDialog(final Activity activity, @StringRes int title, @StringRes int message, boolean cancelable, final InterfaceCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int button) {
                    // The callback is optional; with null, tapping Ok just dismisses the dialog.
                    if (callback != null) {
                        callback.onCallback();
                    }
                }
            }).setCancelable(cancelable).create().show();
        }
    }
}
