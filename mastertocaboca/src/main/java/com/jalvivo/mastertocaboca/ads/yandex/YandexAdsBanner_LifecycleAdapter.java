/*
 * Routes lifecycle events to YandexAdsBanner: ON_RESUME calls onResume and ON_DESTROY calls
 * onDestroy, while other events do nothing. An ON_ANY pass returns at once because the receiver
 * has no any-event handler, and when a MethodCallsLogger is given each call runs only if the
 * logger approves it.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class YandexAdsBanner_LifecycleAdapter implements GeneratedAdapter {
    final YandexAdsBanner mReceiver;

    YandexAdsBanner_LifecycleAdapter(YandexAdsBanner receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
