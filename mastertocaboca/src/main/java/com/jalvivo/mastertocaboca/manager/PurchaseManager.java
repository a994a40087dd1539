package com.jalvivo.mastertocaboca.manager;

import java.util.Collections;
import java.util.List;

/**
 * The in-app products the app sells.
 */
public class PurchaseManager {

    /**
     * The one product: removing ads. BillingManager matches bought purchases on this id.
     */
    public static final String PRODUCT_REMOVE_ADS = "remove_ads";

    public static List<String> getProductsSkuList() {
        return Collections.singletonList(PRODUCT_REMOVE_ADS);
    }
}
