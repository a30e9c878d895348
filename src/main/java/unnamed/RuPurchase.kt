package unnamed

import com.lormetia.translate.ru.pay.RuPurchaseType
import java.util.Date

/**
 * As a data class, equality and hashing cover all fields, including sandbox and status.
 */
data class RuPurchase(
    val amountLabel: String,
    val currency: String,
    val description: String?,
    val developerPayload: String?,
    val invoiceId: String?,
    val orderId: String?,
    val price: PriceInfo,
    val purchaseId: String,
    val purchaseTime: Date,
    val purchaseType: RuPurchaseType,
    val sandbox: Boolean,
    val status: PurchaseStatus,
    val packageName: String,
    val productId: String? = null,
    val signature: String? = null,
    val platform: String = "",
)
