package com.lormetia.subscription;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.coroutines.Continuation;

import unnamed.BaseRepository;
import unnamed.PurchaseFlowParams;
import unnamed.SubProduct;
import unnamed.SubscriptionConfig;
import unnamed.SubscriptionState;

/**
 * Billing data access; the Object-returning methods are Kotlin suspend functions and finish
 * through the supplied continuation.
 */
public interface SubscriptionRepository extends BaseRepository {

    List<SubProduct> getSubProducts();

    /**
     * Resolved through the continuation, not the return value, when the call suspends.
     */
    Object queryPurchases(Continuation<? super List<? extends Purchase>> continuation);

    Object fetchSubProducts(Continuation<? super List<SubProduct>> continuation);

    Object fetchSubscriptionState(Continuation<? super SubscriptionState> continuation);

    Object fetchAllSubProducts(Continuation<? super List<SubProduct>> continuation);

    List<SubscriptionConfig> getSubscriptionConfigs();

    Object queryActivePurchases(Continuation<? super List<? extends Purchase>> continuation);

    Object fetchSubscriptionConfigs(Continuation<? super List<SubscriptionConfig>> continuation);

    void addPurchaseListener(PurchaseListener purchaseListener);

    /**
     * The result arrives only through listeners registered with addPurchaseListener.
     */
    void launchPurchaseFlow(Activity activity, PurchaseFlowParams params);

    List<SubProduct> getCachedSubProducts();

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
