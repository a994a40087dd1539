/*
 * Passed to both AbstractVideoRewarded load methods; implementers supply onCallback and onFailure.
 */
package com.jalvivo.mastertocaboca.ads.interfaces;

public interface RewardedAdCallback {
    void onCallback();

    void onFailure();
}
