/*
 * Routes lifecycle events to YandexAdsNative: only ON_DESTROY has an effect, calling onDestroy to
 * empty the container. ON_ANY passes and all other events return without action, and a supplied
 * MethodCallsLogger must approve the call first.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class YandexAdsNative_LifecycleAdapter implements GeneratedAdapter {
    final YandexAdsNative mReceiver;

    YandexAdsNative_LifecycleAdapter(YandexAdsNative receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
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
