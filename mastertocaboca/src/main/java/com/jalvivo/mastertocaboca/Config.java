package com.jalvivo.mastertocaboca;

/**
 * Build-time switches.
 */
public class Config {

    /**
     * True builds the app without any ads. False shows ads until the user removes them with the
     * purchase (RemoveAdsManager).
     */
    public static final boolean REMOVE_ADS = false;
}
