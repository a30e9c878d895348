package com.lormetia.subscription

import androidx.annotation.Keep
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails

/**
 * 订阅相关项目
 * @param bestSubProduct 最适合的订阅项目
 * @param subProductList  订阅项目
 * @param iapProductList 内购项目
 * @param subPurchaseList  订阅购买记录
 * @param iapPurchaseList 内购购买记录
 *
 */
@Keep
data class BillingDetail(
    val bestSubProduct: ProductDetails?, val subProductList: List<ProductDetails>,
    val iapProductList: List<ProductDetails>, val subPurchaseList: List<Purchase> = emptyList(),
    val iapPurchaseList: List<Purchase> = emptyList()
)
