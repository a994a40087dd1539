/*
 * Shows a centered toast from any thread by posting to the main looper. The int overload shows a
 * string resource for the short duration, and the String overload shows text for the long
 * duration.
 */
package com.jalvivo.mastertocaboca.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(final Context context, final int message) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Checked when the posted task runs, not when show is called, so an Activity that
                // finished in between gets no toast. Any context that is not an Application is
                // treated as an Activity.
                if (context == null || (!(context instanceof Application) && ((Activity) context).isFinishing())) {
                    return;
                }

                final Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(final Context context, final String message) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (context == null || (!(context instanceof Application) && ((Activity) context).isFinishing())) {
                    return;
                }

                final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
