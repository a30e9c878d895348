/*
 * Holds one purchase result: the val fields are set to null with no constructor or setter here,
 * while productType, purchaseType, sandbox and packageName can be assigned later. equals and
 * toString both cover the nine fields above purchaseInfo and leave it out.
 */
package unnamed

import com.lormetia.translate.ru.pay.RuProductType
import com.lormetia.translate.ru.pay.RuPurchaseType

class RuProductPurchaseResult {
    val invoiceId: Long? = null

    val orderId: Long? = null

    val productId: Long? = null

    var productType: RuProductType? = null

    val purchaseId: Long? = null

    var purchaseType: RuPurchaseType? = null

    val quantity: Int? = null

    /**
     * Starts false, so a result nobody fills in reads as non-sandbox.
     */
    var sandbox: Boolean = false

    var packageName: String? = null

    /**
     * 获取购买商品信息
     */
    val purchaseInfo: RuProductInfo? = null

    /**
     * Checks identity first, then each field in order; boxed Long and Int values compare by value,
     * and two results that differ only in purchaseInfo are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuProductPurchaseResult) return false
        if (invoiceId != other.invoiceId) return false
        if (orderId != other.orderId) return false
        if (productId != other.productId) return false
        if (productType != other.productType) return false
        if (purchaseId != other.purchaseId) return false
        if (purchaseType != other.purchaseType) return false
        if (quantity != other.quantity) return false
        if (sandbox != other.sandbox) return false
        if (packageName != other.packageName) return false
        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "RuProductPurchaseResult(invoiceId=$invoiceId, orderId=$orderId, productId=$productId, productType=$productType, purchaseId=$purchaseId, purchaseType=$purchaseType, quantity=$quantity, sandbox=$sandbox, packageName=$packageName)"
    }
}
