package com.lormetia.subscription

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ua
import com.lormetia.lib.base.utils.isSubscriptionRecordApp
import com.lormetia.lib.base.utils.isTranscriptionApp
import com.lormetia.lib.base.utils.isTranslatorApp
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.subscription.manager.SubscriptionRegistry
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ErrorReporter
import unnamed.InstallIds
import unnamed.Logger5
import unnamed.RuConfigs
import unnamed.RuProductDetail
import unnamed.ak9
import unnamed.appContext
import unnamed.ck9
import unnamed.fd0
import unnamed.ho4
import unnamed.id0
import unnamed.qw2
import unnamed.sz8
import unnamed.uc
import unnamed.ud
import unnamed.wf9
import unnamed.zc0

class SubscriptionImpl(private val mContext: Context) : SubscriptionRepository {

    companion object {
        private var subscriptionSku = "t3_subscriptions"
        private var weeklySku = "t1_weekly"

        fun getWeeklySku(): String {
            return weeklySku
        }

        fun getSubscriptionSku(): String {
            return subscriptionSku
        }

        /**
         * Reflects only the most recent subscription query. It is set false when the client is
         * missing or not ready, or the query fails.
         */
        private var subQueryOk = false
        fun isSubQueryOk(): Boolean {
            return subQueryOk
        }
    }

    private var billingClient: zc0? = null
    private var mSubPurchaseList: List<Purchase>? = null
    private var mSubProductList: List<wf9>? = null
    private var mIapProductList: List<wf9>? = null
    private var mIapPurchaseList: List<Purchase>? = null
    private var mRuSubProductList: List<RuProductDetail>? = null
    private var retryCount = 0
    private val scope = CoroutineScope(qw2.ub())
    private var listener: SubscriptionRepository.PurchaseListener? = null
    private var countryCode: String? = null
    private var productIds = arrayOf("translation_ht_coins_1", "translation_ht_coins_2")

    /**
     * Captured once on first access, so SKU changes made later by init() are not seen after that.
     * The filter drops the empty subscriptionSku set for the transcription app, leaving two IDs
     * instead of three.
     */
    private val skuIdsLazy: List<String> by lazy {
        arrayOf(subscriptionSku, weeklySku, "ht_sub_base")
            .filter { it.isNotEmpty() }
    }

    private fun getSkuIds(): List<String> = skuIdsLazy

    class BillingInitException(msg: String) : Exception(msg)

    private fun onPurchasesUpdated(billingResult: ua, purchases: List<Purchase>?) {
        Logger5.info(
            "billingResult.responseCode:${billingResult.uc()}",
            "SubscriptionService"
        )
        when (billingResult.uc()) {
            0 -> {
                SubscriptionRegistry.getEventLogger()?.logEvent("SU_subscription_success", mapOf(
                    "scene" to SubscriptionActivity.currentScene.intOrZero().toString()
                ))
                // Cleared after logging so a later success is not tagged with this purchase's
                // scene. A null scene is logged as "0".
                SubscriptionActivity.currentScene = null
                Logger5.info("subscription success purchases.size:${purchases?.size}",
                    "dev_SubscriptionService")
                // A null or empty list does nothing and the listener is not called.
                purchases?.takeIf { it.isNotEmpty() }?.forEach { handlePurchase(it) }
            }
            -1 -> {
                // Retries are capped at 5, each after 2 s. The counter is shared with the
                // setup-disconnect path and reset only when setup succeeds, so the two paths
                // together get at most 5 tries between successful setups.
                if (retryCount < 5) {
                    retryCount++
                    scope.launch {
                        delay(2000)
                        init()
                    }
                }
            }
            else -> {
                // Other non-zero codes, including a user cancel, are logged and reported. They are
                // not retried.
                SubscriptionRegistry.getEventLogger()?.logEvent("SU_subscription_fail", mapOf(
                    "errorMsg" to billingResult.uc().toString()
                ))
                listener?.onPurchaseFailed(billingResult.uc())
            }
        }
    }

    override fun addPurchaseListener(listener: SubscriptionRepository.PurchaseListener?) {
        this.listener = listener
    }

    override suspend fun getIapPurchases(): List<Purchase> {
        val client = billingClient ?: return emptyList()
        if (!client.ub()) return emptyList()
        val params = ck9.ua()
            .ub("inapp")
            .ua()
        val result = client.ud(params)
        // A null result or any non-zero response code yields an empty list, so callers cannot tell
        // a failure from "no purchases".
        return if (result?.ua()?.uc() == 0)
            result.ub() else emptyList()
    }

    override suspend fun getSubPurchases(): List<Purchase> {
        val client = billingClient
        if (client == null || !client.ub()) {
            subQueryOk = false
            Logger5.error("getSubPurchases not ready", "SubscriptionService")
            return emptyList()
        }
        val params = ck9.ua()
            .ub("subs")
            .ua()
        val result = client.ud(params)
        return if (result?.ua()?.uc() == 0) {
            subQueryOk = true
            result.ub().also {
                Logger5.info(
                    "getSubPurchases:${it.size} ${it.map { p -> p.ud() }}",
                    "SubscriptionService"
                )
                // getSubPurchases updates the cache itself, as well as through loadProducts. This
                // keeps the cache current for the refresh path in getSubPurchasesCache.
                mSubPurchaseList = it
            }
        } else {
            subQueryOk = false
            Logger5.error(
                "getSubPurchases error:${result?.ua()?.uc()}}",
                "SubscriptionService"
            )
            emptyList()
        }
    }

    private fun initClient() {
        // Makes repeated init() calls from retries reuse the existing client instead of building a
        // new one.
        if (billingClient != null) return
        Thread.currentThread().name
        billingClient = zc0.ud(mContext)
            .ub(
                sz8.uc()
                    .ub()
                    .ua()
            )
            .uc { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }
            .ua()
    }

    override fun launchPurchaseFlow(activity: Activity, params: id0) {
        billingClient?.uc(activity, params)
    }

    override suspend fun getIapProducts(): List<wf9> {
        val client = billingClient
        if (client == null || !client.ub()) return emptyList()
        val products = productIds.map {
            ak9.ub.ua()
                .ub(it)
                .uc("inapp")
                .ua()
        }
        val params = ak9.ua()
            .ub(products).ua()
        val result = client.uc(params)
        return if (result?.ua()?.uc() == 0) {
            result.ub() ?: emptyList()
        } else {
            emptyList()
        }
    }

    override suspend fun getSubProducts(): List<wf9> {
        val client = billingClient
        if (client == null || !client.ub()) {
            Logger5.error("getSubProducts not ready", "SubscriptionService")
            return emptyList()
        }
        val products = getSkuIds().map {
            ak9.ub.ua()
                .ub(it)
                .uc("subs")
                .ua()
        }
        val params = ak9.ua()
            .ub(products).ua()
        val result = client.uc(params)
        return if (result?.ua()?.uc() == 0) {
            result.ub() ?: emptyList()
        } else {
            Logger5.error(
                "getSubProducts error:${result?.ua()?.uc()}",
                "SubscriptionService"
            )
            emptyList()
        }
    }

    private suspend fun loadProducts(scope: CoroutineScope) {
        // getRuSubProducts always returns null, so this list is always empty after loading.
        val mRuSubProductListDeffer = scope.async { getRuSubProducts() ?: emptyList() }
        val mSubProductListDeffer = scope.async { getSubProducts() }
        val mSubPurchaseListDeffer = scope.async { getSubPurchases() }
        val mIapProductListDeffer = scope.async { getIapProducts() }
        val mIapPurchaseListDeffer = scope.async { getIapPurchases() }

        // All five queries were started together, so the awaits' order does not add time. The
        // total is roughly the slowest query.
        mSubProductList = mSubProductListDeffer.await()
        mSubPurchaseList = mSubPurchaseListDeffer.await()
        mIapProductList = mIapProductListDeffer.await()
        mIapPurchaseList = mIapPurchaseListDeffer.await()
        mRuSubProductList = mRuSubProductListDeffer.await()
    }

    override fun getSubProductList(): List<wf9> {
        return mSubProductList ?: emptyList()
    }

    override fun getIapProductList(): List<wf9> {
        return mIapProductList ?: emptyList()
    }

    override fun getIapPurchaseList(): List<Purchase> {
        return mIapPurchaseList ?: emptyList()
    }

    /**
     * Returns the cached list at once. A refresh started here updates the cache asynchronously, so
     * only a later call sees the new result.
     */
    override fun getSubPurchasesCache(refresh: Boolean): List<Purchase> {
        if (refresh) {
            scope.launch(qw2.ub()) {
                getSubPurchases()
            }
        }
        return mSubPurchaseList ?: emptyList()
    }

    override suspend fun init() {
        initClient()
        // Both app checks run in turn. If both match, the transcription values win because they
        // are assigned second.
        if (isSubscriptionRecordApp(mContext)) {
            weeklySku = "t1_sub"
            subscriptionSku = "t3_sub"
        }
        // This also swaps the one-time product IDs. getIapProducts reads productIds on each call,
        // so only queries after this point use the new IDs.
        if (isTranscriptionApp(mContext)){
            weeklySku = "hivoice_sub"
            subscriptionSku = ""
            productIds = arrayOf("transcription_10h", "transcription_30h")
        }
        try {
            billingClient?.ug(object : fd0 {
                override fun ua(result: ua) {
                    Logger5.info(
                        "onBillingSetupFinished ${result.uc()} ${result.ua()}",
                        "SubscriptionService"
                    )
                    // A non-zero setup code returns here without scheduling a retry. Only the
                    // other callback retries.
                    if (result.uc() != 0) return
                    // A successful setup resets the counter, so later disconnects get a fresh 5
                    // retries.
                    retryCount = 0
                    billingClient?.ua(
                        ho4.ua().ua()
                    ) { billingResult, billingConfig ->
                        if (billingResult.uc() == 0 && billingConfig != null) {
                            countryCode = billingConfig.ua()
                        }
                    }
                    scope.launch {
                        loadProducts(this)
                    }
                    SubscriptionManager.refreshSubscriptionState()
                }

                override fun ub() {
                    // Same shared cap as the purchase-update retry: up to 5 re-inits, 2 s apart.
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
            ErrorReporter().builder().tag("SubscriptionService")
                .exception(BillingInitException(e.message.orEmpty())).send()
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Only the first product ID is used. With none, it is empty, no substring check matches,
        // and the purchase counts as a subscription (type 0).
        val productId = purchase.uc().firstOrNull().orEmpty()
        Logger5.info("productId:$productId", "dev_SubscriptionService")
        // 1 marks a one-time product, 0 a subscription
        var purchaseType = 0
        // The app checks are exclusive. Only the record app reports the purchase to the server,
        // and for it the type always stays 0.
        if (isTranslatorApp(appContext)) {
            if (productId.contains("voice") || productId.contains("coins")) {
                purchaseType = 1
            }
        } else if (isTranscriptionApp(appContext)) {
            if (productId.contains("transcription")) {
                purchaseType = 1
            }
        } else if (isSubscriptionRecordApp(appContext)) {
            scope.launchSafe(
                dispatcher = qw2.ub(),
                onCallBlockError = { t ->
                    Logger5.error("reportSubscriptionRecord error:$t", "dev_SubscriptionService")
                }
            ) {
                // The install ID falls back to an empty string when no app context is available.
                val res = DictRequestHelper.getApiService()
                    .reportSubscriptionRecord(appContext?.let {
                        InstallIds.getInstallId(
                            it
                        )
                    }.orEmpty(), productId, purchase.uf()
                    )
                Logger5.info(
                    "reportSubscriptionRecord:${res}",
                    "dev_SubscriptionService"
                )
            }
        }
        // Only subscriptions refresh state and mark a logged-out user as pending. One-time
        // products go straight to the listener.
        if (purchaseType == 0) {
            val manager = SubscriptionManager
            manager.refreshSubscriptionState()
            if (!manager.isLoggedIn()) {
                manager.setUserPending(true)
            }
        }
        // The listener is called for every handled purchase, after any state refresh has been
        // started.
        listener?.onSubPurchaseComplete(purchase, purchaseType)
    }

    /**
     * Only triggers a config refresh. The products are never returned here.
     */
    override suspend fun getRuSubProducts(): List<RuProductDetail>? {
        RuConfigs.instance.refresh()
        return null
    }

    override fun getRuSubProductList(): List<RuProductDetail> {
        return mRuSubProductList ?: emptyList()
    }
}
