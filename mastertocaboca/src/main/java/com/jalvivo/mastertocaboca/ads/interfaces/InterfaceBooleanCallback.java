package com.jalvivo.mastertocaboca.ads.interfaces;

/***
 * An interface to simplify creation and a callback for the actions to be performed after action
 */
public interface InterfaceBooleanCallback {
    /**
     * inProgress is true when loading starts and false when it ends. It is a boxed Boolean, so
     * null can be passed.
     */
    public void onCallback(Boolean inProgress);
}
