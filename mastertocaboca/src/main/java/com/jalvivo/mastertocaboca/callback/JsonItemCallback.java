/*
 * Single-method callback that hands one JsonItem to the listener.
 */
package com.jalvivo.mastertocaboca.callback;

import com.jalvivo.mastertocaboca.model.JsonItem;

public interface JsonItemCallback {

    void onCallback(JsonItem jsonItem);
}
