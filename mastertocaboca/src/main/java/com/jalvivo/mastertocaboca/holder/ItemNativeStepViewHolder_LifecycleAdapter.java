/*
 * Passes lifecycle events on to an ItemNativeStepViewHolder. On ON_DESTROY it calls the holder's
 * onDestroy, and it ignores all other events and the any-event pass. When a MethodCallsLogger is
 * given, the call happens only if the logger approves it.
 */
package com.jalvivo.mastertocaboca.holder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ItemNativeStepViewHolder_LifecycleAdapter implements GeneratedAdapter {
    final ItemNativeStepViewHolder mReceiver;

    ItemNativeStepViewHolder_LifecycleAdapter(ItemNativeStepViewHolder receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass is for ON_ANY handlers; the holder has none, so nothing runs.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.mReceiver.onDestroy();
            }
        }
    }
}
