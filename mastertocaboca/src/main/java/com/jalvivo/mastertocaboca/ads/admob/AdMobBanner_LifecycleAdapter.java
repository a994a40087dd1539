/*
 * Routes lifecycle events to AdMobBanner: pause, resume and destroy events call onPause, onResume
 * and onDestroy, and every other event does nothing. When a MethodCallsLogger is supplied, each
 * call runs only if the logger approves it by method name.
 */
package com.jalvivo.mastertocaboca.ads.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdMobBanner_LifecycleAdapter implements GeneratedAdapter {
    final AdMobBanner mReceiver;

    AdMobBanner_LifecycleAdapter(AdMobBanner receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged as any-event are skipped, since the banner has no handler for them.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger || logger.approveCall("onPause", 1)) {
                    this.mReceiver.onPause();
                }

            } else if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("onResume", 1)) {
                    this.mReceiver.onResume();
                }

            } else if (event == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.mReceiver.onDestroy();
                }

            }
        }
    }
}
