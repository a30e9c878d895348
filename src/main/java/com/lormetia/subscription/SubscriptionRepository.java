package com.lormetia.subscription;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.coroutines.Continuation;

import unnamed.BaseViewModel2;
import unnamed.SubscriptionConfig;
import unnamed.SubscriptionState;

/**
 * Billing data access; the Object-returning methods are Kotlin suspend functions and finish
 * through the supplied continuation.
 */
public interface SubscriptionRepository extends BaseViewModel2 {

    List<ProductDetails> getSubProducts();

    /**
     * Resolved through the continuation, not the return value, when the call suspends.
     */
    Object queryPurchases(Continuation<? super List<? extends Purchase>> continuation);

    Object fetchSubProducts(Continuation<? super List<ProductDetails>> continuation);

    Object fetchSubscriptionState(Continuation<? super SubscriptionState> continuation);

    Object fetchAllSubProducts(Continuation<? super List<ProductDetails>> continuation);

    List<SubscriptionConfig> getSubscriptionConfigs();

    Object queryActivePurchases(Continuation<? super List<? extends Purchase>> continuation);

    Object fetchSubscriptionConfigs(Continuation<? super List<SubscriptionConfig>> continuation);

    void addPurchaseListener(PurchaseListener purchaseListener);

    /**
     * The result arrives only through listeners registered with addPurchaseListener.
     */
    void launchPurchaseFlow(Activity activity, BillingFlowParams params);

    List<ProductDetails> getCachedSubProducts();

    List<Purchase> getSubPurchases();

    /**
     * The flag chooses whether the cached list may be bypassed.
     */
    List<Purchase> getSubPurchasesCache(boolean ignoreCache);

    interface PurchaseListener {

        void onPurchaseFailed(int code);

        /**
         * Receives the completed purchase and an int state.
         */
        void onSubPurchaseComplete(Purchase purchase, int state);
    }
}
