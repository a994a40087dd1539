package com.jalvivo.mastertocaboca.callback;

/**
 * Parameterless callback. DialogError calls it after its button hides the window.
 */
public interface InterfaceCallback  {

    void onCallback();
}
