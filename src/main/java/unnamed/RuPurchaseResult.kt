package unnamed

/** A finished payment in the Russian store, sent to the app's server for checking. */
data class RuPurchaseResult(
    val orderId: String,
    val productId: String?,
    val packageName: String,
)
