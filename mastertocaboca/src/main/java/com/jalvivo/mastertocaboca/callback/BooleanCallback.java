/*
 * Single-method callback interface that carries a boxed Boolean result to the listener.
 */
package com.jalvivo.mastertocaboca.callback;

public interface BooleanCallback {
    void onCallback(Boolean result);
}
