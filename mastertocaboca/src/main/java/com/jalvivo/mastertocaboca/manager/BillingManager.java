/*
 * Runs in-app purchases through the Play Billing client. The constructor builds the client on
 * App's context and connects at once; when setup finishes, product details are cached by SKU and
 * earlier purchases are checked. queryPurchase launches the purchase flow from that cache. Each
 * purchase update first goes through handlePurchase, where a purchased "remove_ads" SKU is
 * consumed and turns on RemoveAdsManager, and only then reaches the caller's listener. No purchase
 * flow can start until the details for its product have arrived.
 */
package com.jalvivo.mastertocaboca.manager;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.jalvivo.mastertocaboca.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager {

    private static BillingManager instance;

    private PurchasesUpdatedListener mPurchaseListener;
    private BillingClient mBillingClient;
    /**
     * Filled by queryProductsSkuDetails and keyed by SKU id. It starts empty, so lookups fail
     * until setup has finished and the details have come back.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    private static final String TAG = "BillingManager";

    public BillingManager() {
        initBilling();
        connectBilling();
    }

    public static BillingManager getInstance(){
        if (instance == null){
            instance = new BillingManager();
        }
        return instance;
    }

    private void initBilling() {
        Log.d(TAG, "initBilling()");

        mBillingClient = BillingClient.newBuilder(App.getContext())
                .setListener((billingResult, purchases) -> {
                    Log.d(TAG, "initBilling - onPurchasesUpdated()");
                    handlePurchase(billingResult, purchases);
                    if (mPurchaseListener != null){
                        mPurchaseListener.onPurchasesUpdated(billingResult, purchases);
                    }
                }).enablePendingPurchases()
                .build();
    }

    private void connectBilling() {
        Log.d(TAG, "connectBilling()");

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "connectBilling - onBillingSetupFinished()");
                queryProductsSkuDetails();
                queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "connectBilling - onBillingServiceDisconnected()");
            }
        });
    }

    public void queryPurchase(Activity act, PurchasesUpdatedListener purchaseListener, String productId) {
        Log.d(TAG, "queryPurchase()");
        try {
            //important to process in onPurchasesUpdated(List<Purchase> purchases)
            mPurchaseListener = purchaseListener;
        } catch (Exception e) {
            Log.d(TAG, "Activity or Fragment not implement PurchasesUpdatedListener.");
        }

        // A product whose details are not cached yet starts no flow, and the caller gets no
        // callback.
        if (mSkuDetailsMap.containsKey(productId)) {
            BillingFlowParams purchaseParams =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(mSkuDetailsMap.get(productId))
                            .build();
            mBillingClient.launchBillingFlow(act, purchaseParams);
        }
    }

    private void handlePurchase(BillingResult billingResult, List<Purchase> purchases) {
        Log.d(TAG, "handlePurchase()");
        // Only an OK result with a non-null list is processed, and within it only purchases in the
        // PURCHASED state; pending ones are skipped.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Grants a bought product by SKU; "remove_ads" is the only one acted on.
     */
    public void onProductBought(String sku){
        if (sku.equals("remove_ads")){
            onRemoveAds();
        }
    }

    private void consumePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Consuming happens only for purchased items not yet acknowledged; the response is
            // only logged, with OK and DEVELOPER_ERROR told apart.
            if (!purchase.isAcknowledged()) {
                ConsumeParams consumeParams = ConsumeParams
                        .newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "onConsumeResponse()");
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                        Log.d(TAG, "onDeveloperError()");
                    }
                };
                mBillingClient.consumeAsync(consumeParams, listener);
            }
        }
    }

    AcknowledgePurchaseResponseListener ackListener =  new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "onConsumeResponse()");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                Log.d(TAG, "onDeveloperError()");
            }
        }
    };

    public static void onRemoveAdsByRemoteConfig() {
        RemoveAdsManager.getInstance().activate();
    }

    /**
     * This and onRemoveAdsByRemoteConfig do the same thing: activate RemoveAdsManager.
     */
    public static void onRemoveAds() {
        RemoveAdsManager.getInstance().activate();
    }

    private void queryProductsSkuDetails() {
        Log.d(TAG, "querySkuDetails()");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The SKU list comes from PurchaseManager and is queried as in-app products.
        params.setSkusList(PurchaseManager.getProductsSkuList()).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    Log.d(TAG, "querySkuDetails() billingResult.getResponseCode: " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            Log.d(TAG, "querySkuDetails: " + skuDetails.getTitle());
                        }
                    }
                }
        );
    }

    private void queryPurchases() {
        Log.d(TAG, "queryPurchases()");
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // At startup this picks up earlier purchases that were never acknowledged and
                // grants them through handlePurchase.
                for (Purchase purchase : purchases) {
                    // here you can process all purchased items
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged()) {
                            handlePurchase(purchase);
                        }
                    }
                }
            }
        });
    }

    void handlePurchase(Purchase purchase) {
        // Because of this SKU check, purchases of other products are neither consumed nor granted
        // here.
        if (purchase.getSkus().contains("remove_ads")) {
            consumePurchase(purchase);
            BillingManager.onRemoveAds();
        }
    }

    /**
     * Returns null for any product whose details have not been cached.
     */
    public SkuDetails getSkuDetails(String productId) {
        Log.d(TAG, "getSkuDetail() productId: " + productId);
        if (mSkuDetailsMap.containsKey(productId)) {
            return mSkuDetailsMap.get(productId);
        }
        return null;
    }
}
