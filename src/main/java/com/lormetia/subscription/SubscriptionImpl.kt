/*
 * Wraps the Play Billing client to load subscription and one-time products, track purchases and
 * route purchase results to a listener. init() builds the client once, picks the product ids for
 * the running app, and connects. When setup succeeds it loads all product and purchase lists
 * concurrently into cached fields, which the synchronous getters return. Purchase updates go
 * through onPurchasesUpdated to handlePurchase, which classifies each purchase and notifies the
 * listener. The sku values live in the companion and are changed by init(), so queries made before
 * init() or before the connection is ready return empty lists.
 */
package com.lormetia.subscription

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.lormetia.lib.base.utils.isSubscriptionRecordApp
import com.lormetia.lib.base.utils.isTranscriptionApp
import com.lormetia.lib.base.utils.isTranslatorApp
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.subscription.manager.SubscriptionRegistry
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ErrorTracking
import unnamed.InstallIds
import unnamed.Logger5
import unnamed.RuConfigs
import unnamed.RuSubProduct
import unnamed.appContext

class SubscriptionImpl(private val mContext: Context) : SubscriptionRepository {

    companion object {
        /**
         * Kept in the companion, so every instance shares it; init() overwrites it for the record
         * and transcription apps, and the transcription app sets it to an empty string.
         */
        private var subscriptionSku = "t3_subscriptions"
        private var weeklySku = "t1_weekly"

        fun getWeeklySku(): String {
            return weeklySku
        }

        fun getSubscriptionSku(): String {
            return subscriptionSku
        }

        /** The product ids of the yearly (T3) and weekly (T1) plans, as init() sets them. */
        val PREMIUM_SUB_T3: String get() = subscriptionSku
        val PREMIUM_SUB_T1: String get() = weeklySku

        /**
         * Set to true only when the last subscription purchase query returned code 0. It is false
         * before any query, when the client is missing or not ready, and on an error code.
         */
        private var subQueryOk = false
        fun isSubQueryOk(): Boolean {
            return subQueryOk
        }
    }

    private var billingClient: BillingClient? = null
    private var mSubPurchaseList: List<Purchase>? = null
    private var mSubProductList: List<ProductDetails>? = null
    private var mIapProductList: List<ProductDetails>? = null
    private var mIapPurchaseList: List<Purchase>? = null
    private var mRuSubProductList: List<RuSubProduct>? = null
    /**
     * Shared by the disconnect handler and the -1 purchase result, and reset to 0 on a successful
     * setup. This allows at most five delayed reconnects between successful setups.
     */
    private var retryCount = 0
    private val scope = CoroutineScope(Dispatchers.IO)
    private var listener: SubscriptionRepository.PurchaseListener? = null
    private var countryCode: String? = null
    /**
     * init() replaces these ids for the transcription app. getIapProducts reads the array at call
     * time, so the replacement applies to later queries.
     */
    private var productIds = arrayOf("translation_ht_coins_1", "translation_ht_coins_2")

    /**
     * Evaluated once, on the first getSkuIds call, so it captures the companion values at that
     * moment. getSubProducts reaches it only after the client is ready, which is after init() has
     * set the ids. Empty ids are dropped: in the transcription app this gives ["hivoice_sub",
     * "ht_sub_base"].
     */
    private val skuIdsLazy: List<String> by lazy {
        arrayOf(subscriptionSku, weeklySku, "ht_sub_base")
            .filter { it.isNotEmpty() }
    }

    private fun getSkuIds(): List<String> = skuIdsLazy

    class BillingInitException(msg: String) : Exception(msg)

    /**
     * Code 0 is OK and -1 is service disconnected, per the billing library constants. Every other
     * code is treated as a failure.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger5.info(
            "billingResult.responseCode:${billingResult.responseCode}",
            "SubscriptionService"
        )
        when (billingResult.responseCode) {
            0 -> {
                SubscriptionRegistry.getBridge()?.logEvent("SU_subscription_success", hashMapOf(
                    "scene" to SubscriptionActivity.currentScene.intOrZero().toString()
                ))
                // Cleared so that a later success does not report a stale scene.
                SubscriptionActivity.currentScene = null
                Logger5.info("subscription success purchases.size:${purchases?.size}",
                    "dev_SubscriptionService")
                // A null or empty purchase list makes a success do nothing beyond logging.
                purchases?.takeIf { it.isNotEmpty() }?.forEach { handlePurchase(it) }
            }
            -1 -> {
                // Reconnects by re-running init(). initClient returns early there, so the same
                // client is reused, and the listener is not told about this case.
                if (retryCount < 5) {
                    retryCount++
                    scope.launch {
                        delay(2000)
                        init()
                    }
                }
            }
            else -> {
                SubscriptionRegistry.getBridge()?.logEvent("SU_subscription_fail", hashMapOf(
                    "errorMsg" to billingResult.responseCode.toString()
                ))
                listener?.onPurchaseFailed(billingResult.responseCode)
            }
        }
    }

    override fun setPurchaseListener(listener: SubscriptionRepository.PurchaseListener?) {
        this.listener = listener
    }

    /**
     * Returns an empty list when the client is missing or not ready, or when the query code is
     * non-zero. Unlike getSubPurchases, it does not touch any cache.
     */
    override suspend fun getIapPurchases(): List<Purchase> {
        val client = billingClient ?: return emptyList()
        if (!client.isReady) return emptyList()
        val params = QueryPurchasesParams.newBuilder()
            .setProductType("inapp")
            .build()
        val result = client.queryPurchasesAsync(params)
        return if (result?.billingResult?.responseCode == 0)
            result.purchasesList else emptyList()
    }

    /**
     * The only query that also updates a cache (mSubPurchaseList) and the subQueryOk flag
     * directly.
     */
    override suspend fun getSubPurchases(): List<Purchase> {
        val client = billingClient
        if (client == null || !client.isReady) {
            subQueryOk = false
            Logger5.error("getSubPurchases not ready", "SubscriptionService")
            return emptyList()
        }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        val result = client.queryPurchasesAsync(params)
        return if (result?.billingResult?.responseCode == 0) {
            subQueryOk = true
            result.purchasesList.also {
                Logger5.info(
                    "getSubPurchases:${it.size} ${it.map { p -> p.products }}",
                    "SubscriptionService"
                )
                mSubPurchaseList = it
            }
        } else {
            subQueryOk = false
            Logger5.error(
                "getSubPurchases error:${result?.billingResult?.responseCode}}",
                "SubscriptionService"
            )
            emptyList()
        }
    }

    /**
     * Does nothing once a client exists, so repeated init() calls keep one client and one update
     * listener. Pending purchases are enabled for one-time products.
     */
    private fun initClient() {
        if (billingClient != null) return
        Thread.currentThread().name
        billingClient = BillingClient.newBuilder(mContext)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }
            .build()
    }

    /**
     * Does nothing if init() has not run. The purchase outcome arrives later through
     * onPurchasesUpdated, not as a return value.
     */
    override fun launchPurchaseFlow(activity: Activity, params: BillingFlowParams) {
        billingClient?.launchBillingFlow(activity, params)
    }

    /**
     * Queries the current productIds as "inapp" products. A null details list or a non-zero code
     * both yield an empty list.
     */
    override suspend fun getIapProducts(): List<ProductDetails> {
        val client = billingClient
        if (client == null || !client.isReady) return emptyList()
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType("inapp")
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products).build()
        val result = client.queryProductDetails(params)
        return if (result?.billingResult?.responseCode == 0) {
            result.productDetailsList ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Queries the filtered sku ids as "subs" products. Errors are logged and turned into an empty
     * list.
     */
    override suspend fun getSubProducts(): List<ProductDetails> {
        val client = billingClient
        if (client == null || !client.isReady) {
            Logger5.error("getSubProducts not ready", "SubscriptionService")
            return emptyList()
        }
        val products = getSkuIds().map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType("subs")
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products).build()
        val result = client.queryProductDetails(params)
        return if (result?.billingResult?.responseCode == 0) {
            result.productDetailsList ?: emptyList()
        } else {
            Logger5.error(
                "getSubProducts error:${result?.billingResult?.responseCode}",
                "SubscriptionService"
            )
            emptyList()
        }
    }

    /**
     * All five queries start at once. Each field is assigned as its await returns, so a reader may
     * briefly see new subscription products next to old purchase lists.
     */
    private suspend fun loadProducts(scope: CoroutineScope) {
        val mRuSubProductListDeffer = scope.async { getRuSubProducts() ?: emptyList() }
        val mSubProductListDeffer = scope.async { getSubProducts() }
        val mSubPurchaseListDeffer = scope.async { getSubPurchases() }
        val mIapProductListDeffer = scope.async { getIapProducts() }
        val mIapPurchaseListDeffer = scope.async { getIapPurchases() }

        mSubProductList = mSubProductListDeffer.await()
        mSubPurchaseList = mSubPurchaseListDeffer.await()
        mIapProductList = mIapProductListDeffer.await()
        mIapPurchaseList = mIapPurchaseListDeffer.await()
        mRuSubProductList = mRuSubProductListDeffer.await()
    }

    /**
     * Empty until the first loadProducts after a successful setup finishes.
     */
    override fun getSubProductList(): List<ProductDetails> {
        return mSubProductList ?: emptyList()
    }

    override fun getIapProductList(): List<ProductDetails> {
        return mIapProductList ?: emptyList()
    }

    override fun getIapPurchaseList(): List<Purchase> {
        return mIapPurchaseList ?: emptyList()
    }

    /**
     * With refresh set, a background query starts but the current cache is returned at once. The
     * new purchases become visible only on a later call.
     */
    override fun getSubPurchasesCache(refresh: Boolean): List<Purchase> {
        if (refresh) {
            scope.launch(Dispatchers.IO) {
                getSubPurchases()
            }
        }
        return mSubPurchaseList ?: emptyList()
    }

    /**
     * The order matters: the client is built, the ids are overridden, then the connection starts.
     * If both app checks match, the transcription values win because they are assigned last. Each
     * retry re-applies these overrides.
     */
    override suspend fun init() {
        initClient()
        if (isSubscriptionRecordApp(mContext)) {
            weeklySku = "t1_sub"
            subscriptionSku = "t3_sub"
        }
        if (isTranscriptionApp(mContext)){
            weeklySku = "hivoice_sub"
            subscriptionSku = ""
            productIds = arrayOf("transcription_10h", "transcription_30h")
        }
        try {
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    Logger5.info(
                        "onBillingSetupFinished ${result.responseCode} ${result.debugMessage}",
                        "SubscriptionService"
                    )
                    // A non-zero setup result stops here without a retry; only a disconnect
                    // schedules a new attempt.
                    if (result.responseCode != 0) return
                    retryCount = 0
                    // countryCode is filled asynchronously and only when the result is OK and the
                    // config is non-null.
                    billingClient?.getBillingConfigAsync(
                        GetBillingConfigParams.newBuilder().build()
                    ) { billingResult, billingConfig ->
                        if (billingResult.responseCode == 0 && billingConfig != null) {
                            countryCode = billingConfig.countryCode
                        }
                    }
                    // Product loading runs in the background; refreshSubscriptionState below is
                    // called without waiting for it.
                    scope.launch {
                        loadProducts(this)
                    }
                    SubscriptionManager.refreshSubscriptionState()
                }

                override fun onBillingServiceDisconnected() {
                    if (retryCount < 5) {
                        retryCount++
                        scope.launch {
                            delay(2000)
                            init()
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            // A throw from startConnection is reported with its message wrapped in
            // BillingInitException, and no retry is scheduled.
            ErrorTracking {}.exceptionReport().tag("SubscriptionService")
                .throwable(BillingInitException(e.message.orEmpty())).send()
        }
    }

    /**
     * Only the first product id is used. For example, "translation_ht_coins_1" in the translator
     * app becomes type 1. "t3_sub" in the record app is reported to the server and stays type 0.
     */
    private fun handlePurchase(purchase: Purchase) {
        val productId = purchase.products.firstOrNull().orEmpty()
        Logger5.info("productId:$productId", "dev_SubscriptionService")
        // 1 marks a one-time product, 0 a subscription
        var purchaseType = 0
        if (isTranslatorApp(appContext())) {
            if (productId.contains("voice") || productId.contains("coins")) {
                purchaseType = 1
            }
        } else if (isTranscriptionApp(appContext())) {
            if (productId.contains("transcription")) {
                purchaseType = 1
            }
        } else if (isSubscriptionRecordApp(appContext())) {
            // Runs in the background and does not change purchaseType. The install id falls back
            // to an empty string when no app context is available.
            scope.launchSafe(
                context = Dispatchers.IO,
                onFailed = { t ->
                    Logger5.error("reportSubscriptionRecord error:$t", "dev_SubscriptionService")
                }
            ) {
                val res = DictRequestHelper.getApiService()
                    .reportSubscriptionRecord(appContext()?.let {
                        InstallIds.getInstallId(
                            it
                        )
                    }.orEmpty(), productId, purchase.purchaseToken
                    )
                Logger5.info(
                    "reportSubscriptionRecord:${res}",
                    "dev_SubscriptionService"
                )
            }
        }
        // Subscriptions refresh the shared state. A user who is not logged in is marked pending.
        if (purchaseType == 0) {
            val manager = SubscriptionManager
            manager.refreshSubscriptionState()
            if (!manager.isLoggedIn()) {
                manager.setUserPending(true)
            }
        }
        // Called for every handled purchase, subscription or one-time, after any state refresh
        // above.
        listener?.onSubPurchaseComplete(purchase, purchaseType)
    }

    /**
     * Triggers a config refresh and returns null; loadProducts turns that null into an empty list.
     */
    override suspend fun getRuSubProducts(): List<RuSubProduct>? {
        RuConfigs.instance.refresh()
        return null
    }

    override fun getRuSubProductList(): List<RuSubProduct> {
        return mRuSubProductList ?: emptyList()
    }
}
