/*
 * Holds one purchasable product's id, status, price, labels and type; type alone can change after
 * creation.
 */
package unnamed

import com.lormetia.translate.ru.pay.RuProductType

data class RuProductInfo(
    val productId: String,
    val purchaseStatus: RuProductStatus,
    val price: Long,
    val amountLabel: String,
    val currency: String,

    val description: String,
    val title: String,
    var type: RuProductType
)
