package com.jalvivo.mastertocaboca.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.utils.ToastUtil;

/**
 * Contact by e-mail and rating the app in the store.
 */
public class SocialManager {

    static final String APP_RATED_PREF = "app_rated_pref";

    /**
     * Opens an e-mail app with the address, subject and text filled in. Without one, a toast says
     * so.
     */
    public static void sendEmail(Activity activity, String email, String subject, String text) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(activity, R.string.not_email_client);
        }
    }

    /**
     * Opens the app's page in the store app, or in the browser when there is no store app, and
     * remembers that the user went to rate.
     */
    public static void onAppRate(Activity activity) {
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
                // Neither a store app nor a browser: nothing to open.
            }
        }
        onAppRatePref(activity);
    }

    /**
     * Remembers that the user has rated the app or sent feedback.
     */
    public static void onAppRatePref(Context context) {
        SharedPreferencesManager.getInstance().putBoolean(APP_RATED_PREF, true);
    }
}
