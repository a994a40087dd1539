/*
 * Routes lifecycle events to a YandexTestBanner: ON_RESUME calls onResume, ON_DESTROY calls
 * onDestroy, and every other event does nothing.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * CAUTION: Generated code - DO NOT modify by hand.
 */
public class YandexTestBanner_LifecycleAdapter implements GeneratedAdapter {
  final YandexTestBanner mReceiver;

  YandexTestBanner_LifecycleAdapter(YandexTestBanner receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver has no ON_ANY handlers, so the any-event pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is passed, the method runs only if the logger approves the call under that
      // name.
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
