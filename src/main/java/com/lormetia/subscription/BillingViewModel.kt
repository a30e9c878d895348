/*
 * Holds subscription billing state for the UI as read-only StateFlows and starts Play Billing
 * purchase flows through a SubscriptionRepository looked up from ServiceLocator. init() first
 * publishes plan state from the repository's cached product and purchase lists, then fetches five
 * lists concurrently and publishes again, so observers of planFlow and offerDetailsFlow can see
 * two updates. Both publications go through refreshProductState, which picks the upgradable
 * premium product, turns the subscription list into BillingEmpty or a SubscriptionState, and may
 * fill in a default offer. The purchase methods read none of the flows; the caller passes the
 * ProductDetails and, for offers, the token.
 */
package com.lormetia.subscription

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lormetia.subscription.manager.SubscriptionManager
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.BillingEmpty
import unnamed.BillingEvent
import unnamed.BillingLoading
import unnamed.BillingState
import unnamed.Logger
import unnamed.OfferDetailsFormatter
import unnamed.findSubscriptionOfferByTag
import unnamed.getDefaultOfferTag
import com.android.billingclient.api.PurchasesResult as PurchaseResult
import unnamed.RuSubConfig
import unnamed.RuSubProduct
import unnamed.ServiceLocator
import unnamed.SubscriptionState

class BillingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Nullable lookup; every use goes through ?., so when it is null the fetches yield null, which
     * ends in BillingEmpty, and purchase launches do nothing.
     */
    private val billingService: SubscriptionRepository? = ServiceLocator.get(SubscriptionRepository::class.java)

    /**
     * Starts as BillingLoading and stays there until init() runs its first synchronous refresh.
     */
    private val _planState = MutableStateFlow<BillingState>(BillingLoading)
    val planFlow: StateFlow<BillingState> = _planState

    /**
     * Null until set by setOfferDetails or by the default-offer branch of refreshProductState;
     * null, empty or "monthly" lets that branch overwrite it.
     */
    private val _offerDetailsState = MutableStateFlow<String?>(null)
    val offerDetailsFlow: StateFlow<String?> = _offerDetailsState

    /**
     * Three states: null means never set, and stopLoading only ever writes false.
     */
    private val _loadingState = MutableStateFlow<Boolean?>(null)
    val loadingFlow: StateFlow<Boolean?> = _loadingState

    /**
     * Null means no error; clearError returns it to null.
     */
    private val _errorState = MutableStateFlow<Boolean?>(null)
    val errorFlow: StateFlow<Boolean?> = _errorState

    private val _reasonState = MutableStateFlow<Reason?>(null)
    val reasonFlow: StateFlow<Reason?> = _reasonState

    val purchaseResult: PurchaseResult? = null

    private var selectedPlan = 1
    private var trialEnabled = true
    private var restoreEnabled = true

    fun setOfferDetails(offerDetails: String) {
        _offerDetailsState.value = offerDetails
    }

    fun setReason(reason: Reason) {
        _reasonState.value = reason
    }

    fun setSelectedPlan(planTag: Int) {
        selectedPlan = planTag
    }

    fun setRestoreEnabled(enabled: Boolean) {
        restoreEnabled = enabled
    }

    fun setTrialEnabled(enabled: Boolean) {
        trialEnabled = enabled
    }

    fun onPurchaseFinished(purchaseResult: PurchaseResult?) {
    }

    /**
     * Returns without launching when SubscriptionManager has no user uid (null or empty), so a
     * purchase can only start for a known user.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails, activity: Activity, ruSubProduct: RuSubProduct?, callback: ((BillingEvent) -> Unit)?) {
        val userUid = SubscriptionManager.getUserUid()
        if (userUid.isNullOrEmpty()) return

        // Called before the billing flow is built and launched, and skipped when no RuSubProduct
        // is given.
        ruSubProduct?.prepare()

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(userUid)

        billingService?.launchPurchaseFlow(activity, billingFlowParamsBuilder.build())
    }

    /**
     * Differs from launchPurchaseFlow in that the offer token picks a specific subscription offer,
     * and no user uid check or account id is applied.
     */
    fun launchPurchaseFlowWithOffer(productDetails: ProductDetails, offerToken: String, activity: Activity, purchaseResult: PurchaseResult?, callback: ((BillingEvent) -> Unit)?) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)

        billingService?.launchPurchaseFlow(activity, billingFlowParamsBuilder.build())
    }

    fun clearError() {
        _errorState.value = null
    }

    fun stopLoading() {
        _loadingState.value = false
    }

    var selectedProductDetails: ProductDetails? = null
    var selectedOfferToken: String? = null

    fun init() {
        // Cached lists give the UI an immediate state before the network fetches below complete.
        var subProductList = billingService?.getSubProductList()
        var subPurchaseList = billingService?.getSubPurchasesCache()

        var iapProductList = billingService?.getIapProductList()
        var iapPurchaseList = billingService?.getIapPurchaseList()
        var ruSubProductList = billingService?.getRuSubProductList()

        // First publication, made synchronously from the cache on the caller's thread.
        refreshProductState(subProductList, iapProductList, subPurchaseList, iapPurchaseList, ruSubProductList)

        // The coroutine is tied to viewModelScope, so it is cancelled with the view model and the
        // second refresh then never happens.
        viewModelScope.launch {
            // All five async blocks start before any await, so the fetches run concurrently and
            // the total wait is roughly that of the slowest.
            val ruSubPurchaseList = async {
                billingService?.getRuSubProducts()
            }

            val subProductListDeffer = async {
                billingService?.getSubProducts()
            }

            val subPurchaseListDeffer = async {
                billingService?.getSubPurchases()
            }

            val iapProductListDeffer = async {
                billingService?.getIapProducts()
            }

            val iapPurchaseListDeffer = async {
                billingService?.getIapPurchases()
            }

            // A failure in any deferred is thrown here at its await, which skips the log and the
            // second refresh.
            subProductList = subProductListDeffer.await()
            subPurchaseList = subPurchaseListDeffer.await()
            iapProductList = iapProductListDeffer.await()
            iapPurchaseList = iapPurchaseListDeffer.await()
            ruSubProductList = ruSubPurchaseList.await()

            Logger.log(
                "init:" +
                        "${subProductList?.size} " +
                        "${subPurchaseList?.size} " +
                        "${iapProductList?.size} " +
                        "${iapPurchaseList?.size} " +
                        "",
                "BillingViewModel",
            )

            // Second publication with the fetched lists, replacing the state built from the cache.
            refreshProductState(
                subProductList,
                iapProductList,
                subPurchaseList,
                iapPurchaseList,
                ruSubProductList
            )
        }
    }

    /**
     * Decides which premium subscription counts as upgradable, builds the plan state and may pick
     * a default offer; called twice by init().
     */
    private fun refreshProductState(
        subProductList: List<ProductDetails>?,
        iapProductList: List<ProductDetails>?,
        subPurchaseList: List<Purchase>?,
        iapPurchaseList: List<Purchase>?,
        ruSubProductList: List<RuSubProduct>?
    ) {
        // 可升级商品
        val basePremiumProductDetails = subProductList?.find { it.productId == "ht_sub_base" }
        // Later matches override earlier ones, so the priority is T1 over T3 over "ht_sub_base": a
        // list holding the base and T3 products picks T3, and a list holding all three picks T1.
        var upgradablePremiumProductDetails: ProductDetails? = basePremiumProductDetails
        Logger.log("PREMIUM_SUB_BASE productDetails null? -> ${basePremiumProductDetails != null}", "BillingViewModel")

        val t3PremiumProductDetails = subProductList?.find {
            it.productId == SubscriptionImpl.PREMIUM_SUB_T3
        }
        if (t3PremiumProductDetails != null) {
            upgradablePremiumProductDetails = t3PremiumProductDetails
        }
        Logger.log("PREMIUM_SUB_T3 productDetails null? -> ${t3PremiumProductDetails != null}", "BillingViewModel")

        val t1PremiumProductDetails = subProductList?.find {
            it.productId == SubscriptionImpl.PREMIUM_SUB_T1
        }
        if (t1PremiumProductDetails != null) {
            upgradablePremiumProductDetails = t1PremiumProductDetails
        }
        Logger.log("PREMIUM_SUB_T1 productDetails null? -> ${t1PremiumProductDetails != null}", "BillingViewModel")

        Logger.log("subProductList:${subProductList?.size}", "BillingViewModel")
        // Only the subscription list decides emptiness, so non-empty in-app product lists still
        // give BillingEmpty when there are no subscriptions.
        if (subProductList.isNullOrEmpty()) {
            _planState.value = BillingEmpty
        } else {
            // Null lists are replaced with empty ones, so BillingDetail always gets non-null
            // lists, while the upgradable product may be null.
            _planState.value =
                SubscriptionState(
                    BillingDetail(
                        upgradablePremiumProductDetails,
                        subProductList ?: emptyList(),
                        iapProductList ?: emptyList(),
                        subPurchaseList ?: emptyList(),
                        iapPurchaseList ?: emptyList()
                    ),
                    if (ruSubProductList.isNullOrEmpty()) null else RuSubConfig(ruSubProductList),
                )
        }

        // Select a default offer while none is chosen yet or the monthly plan is selected
        if (_offerDetailsState.value.isNullOrEmpty() == true ||
            _offerDetailsState.value == "monthly"
        ) {
            // A null upgradable product leaves selectedOffer null, so the formatter gets a null
            // token together with the tag.
            val offerTag = getDefaultOfferTag(getApplication<Application>())
            val selectedOffer = upgradablePremiumProductDetails?.let {
                it.findSubscriptionOfferByTag(offerTag)
            }

            Logger.log("selectedOffer tag:$offerTag", "BillingViewModel")
            Logger.log("selectedOffer?.offerToken:${selectedOffer?.offerToken}", "BillingViewModel")
            // This overwrite happens on the cached refresh too; on the second refresh the branch
            // runs again only if the formatter's result was empty or equal to "monthly".
            _offerDetailsState.value =
                OfferDetailsFormatter.offerState(
                    selectedOffer?.offerToken,
                    offerTag
                )
        }
    }

    fun isSubscribed(): Boolean {
        return SubscriptionManager.isLoggedIn()
    }

    companion object
}
