/*
 * Swaps fragments in one container view of an activity and steps back through them using the
 * fragment manager's back stack. onTransactionFragment pushes a new entry unless the container
 * already holds a fragment with the same tag, and onBackFragment removes the visible fragment and
 * pops one entry. Both commit with state loss allowed, so they can run after the activity has
 * saved its state, and both swallow exceptions.
 */
package com.jalvivo.mastertocaboca.utils;

import android.util.Log;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FragmentUtil {
    private static final String TAG = "FragmentUtil";

    public static void onTransactionFragment(FragmentActivity fragmentActivity, Fragment fragment, @NonNull String fragmentTag, @IdRes int idView) {
        if (fragmentActivity == null || fragment == null) {
            return;
        }
        try {
            // Compares tags, not instances, so asking again for the screen already shown adds no
            // duplicate back stack entry.
            if (isFragmentAlreadyAdded(fragmentActivity, fragmentTag, idView)) {
                Log.d(TAG, "onTransactionFragment: isFragmentAlreadyAdded");
                return;
            }

            fragmentActivity
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(idView, fragment, fragmentTag)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFragmentAlreadyAdded(@NonNull FragmentActivity fragmentActivity, String fragmentTag, @IdRes int idView) {
        final Fragment currentFragment = fragmentActivity.getSupportFragmentManager().findFragmentById(idView);
        // A fragment added without a tag never counts as a match.
        if (currentFragment != null && currentFragment.getTag() != null) {
            return currentFragment.getTag().equals(fragmentTag);
        }

        return false;
    }

    public static String getFragmentTag(@NonNull FragmentActivity fragmentActivity, @IdRes int idView) {
        final Fragment currentFragment = fragmentActivity.getSupportFragmentManager().findFragmentById(idView);
        if (currentFragment != null) {
            return currentFragment.getTag();
        }

        return null;
    }

    public static boolean onBackFragment(final FragmentActivity fragmentActivity, @IdRes int idView) {
        if (fragmentActivity == null) {
            return false;
        }
        try {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            // Requires more than one entry, so the first screen is never popped here, and the
            // method returns false to show that nothing was popped.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = fragmentManager.findFragmentById(idView);
                if (fragment != null && fragment.isVisible()) {
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .remove(fragment)
                            .commitAllowingStateLoss();
                    // The immediate pop runs the pending removal and the pop before the method
                    // returns true.
                    fragmentManager.popBackStackImmediate();

                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Here exceptions are also reported to Crashlytics, whereas onTransactionFragment only
            // prints them.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }
}
