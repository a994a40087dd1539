package com.jalvivo.mastertocaboca.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.dialog.DialogNetworkOnline;

import java.lang.ref.WeakReference;

/**
 * Connectivity checks, and a watch that puts DialogNetworkOnline over the resumed screen when the
 * device goes offline.
 */
public class NetworkManager implements Application.ActivityLifecycleCallbacks {

    /**
     * The manager whose watch is running. Starting another one stops it, so a recreated menu does
     * not stack a second dialog.
     */
    private static NetworkManager monitoringManager;

    private final Application mApplication;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private WeakReference<Activity> mResumedActivity;
    /**
     * Set while the dialog is up, so further losses do not open another one. The dialog clears it
     * through forceHideDialog when it closes.
     */
    private boolean isDialogShown = false;

    public NetworkManager(Context context) {
        mApplication = (Application) context.getApplicationContext();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void startMonitoring() {
        if (monitoringManager != null) {
            monitoringManager.stopMonitoring();
        }
        monitoringManager = this;

        mApplication.registerActivityLifecycleCallbacks(this);

        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(@NonNull Network network) {
                // Called off the main thread, once for each lost network; the device may still
                // be online through another one, which the check on the main thread rules out.
                mHandler.post(() -> {
                    if (!isOnline(mApplication)) {
                        showDialog();
                    }
                });
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        ConnectivityManager connectivityManager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(request, mNetworkCallback);
    }

    private void stopMonitoring() {
        mApplication.unregisterActivityLifecycleCallbacks(this);
        ConnectivityManager connectivityManager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.unregisterNetworkCallback(mNetworkCallback);
    }

    /**
     * Shown only over a resumed screen; in the background nothing is shown and the next loss
     * tries again.
     */
    private void showDialog() {
        Activity activity = mResumedActivity != null ? mResumedActivity.get() : null;
        if (!isDialogShown && activity instanceof FragmentActivity) {
            isDialogShown = true;
            DialogNetworkOnline.getInstance().onShow((FragmentActivity) activity, this);
        }
    }

    /**
     * Called by DialogNetworkOnline when it closes, so the next loss shows the dialog again.
     */
    public void forceHideDialog() {
        isDialogShown = false;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        mResumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (mResumedActivity != null && mResumedActivity.get() == activity) {
            mResumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
