package com.jalvivo.mastertocaboca.callback;

/**
 * Parameterless callback. DialogError calls it after its button dismisses the dialog.
 */
public interface InterfaceCallback  {

    void onCallback();
}
