package com.lormetia.subscription

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import unnamed.BaseViewModel2
import unnamed.RuSubProduct

/**
 * Billing data access; the suspend methods query the billing service, the others return what the
 * last query cached.
 */
interface SubscriptionRepository : BaseViewModel2 {

    suspend fun init()

    fun setPurchaseListener(listener: PurchaseListener?)

    suspend fun getIapPurchases(): List<Purchase>

    suspend fun getSubPurchases(): List<Purchase>

    /**
     * The result arrives only through the listener set with setPurchaseListener.
     */
    fun launchPurchaseFlow(activity: Activity, params: BillingFlowParams)

    suspend fun getIapProducts(): List<ProductDetails>

    suspend fun getSubProducts(): List<ProductDetails>

    fun getSubProductList(): List<ProductDetails>

    fun getIapProductList(): List<ProductDetails>

    fun getIapPurchaseList(): List<Purchase>

    /**
     * The flag chooses whether a refresh of the cached list is started.
     */
    fun getSubPurchasesCache(refresh: Boolean = false): List<Purchase>

    suspend fun getRuSubProducts(): List<RuSubProduct>?

    fun getRuSubProductList(): List<RuSubProduct>

    interface PurchaseListener {

        fun onPurchaseFailed(code: Int)

        /**
         * Receives the completed purchase and an int state.
         */
        fun onSubPurchaseComplete(purchase: Purchase, state: Int)
    }
}
