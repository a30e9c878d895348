package unnamed

/** A subscription product of the Russian store, shown beside the Google Play plans. */
data class RuSubProduct(
    val productId: String,
    val title: String? = null,
    val price: PriceInfo? = null,
) {
    /** Marks this product as the one the next payment screen is for. */
    fun prepare() {
        RuPayManager.getInstance().pendingProductId = productId
    }
}
