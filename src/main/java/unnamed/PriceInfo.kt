package unnamed

/** A price in the Russian store: the amount in minor units and its currency. */
data class PriceInfo(val amount: Long, val currency: String)
