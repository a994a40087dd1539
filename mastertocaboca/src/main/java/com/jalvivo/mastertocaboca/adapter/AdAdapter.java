/*
 * Contract for asking whether an adapter position holds an ad.
 */
package com.jalvivo.mastertocaboca.adapter;

public interface AdAdapter {

    boolean isAdPosition(int position);
}
