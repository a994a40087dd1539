/*
 * Adapts a lifecycle observer so that each start event of whatever owner it is registered with
 * runs one stored Runnable.
 */
package com.jalvivo.mastertocaboca.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class DefaultProcessLifecycleObserver implements DefaultLifecycleObserver {
    private Runnable onProcessCameForeground = null;

    public DefaultProcessLifecycleObserver(Runnable onProcessCameForeground) {
        this.onProcessCameForeground = onProcessCameForeground;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Runs on every start event, not only the first, and the Runnable given to the constructor
        // must be non-null.
        onProcessCameForeground.run();
    }
}
