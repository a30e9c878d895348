package unnamed

/**
 * What the paywall keeps as its selected offer: the offer's token, or the plan tag ("monthly", ...)
 * while the product has no offer under that tag.
 */
object OfferDetailsFormatter {
    fun offerState(offerToken: String?, tag: String): String = offerToken ?: tag
}
