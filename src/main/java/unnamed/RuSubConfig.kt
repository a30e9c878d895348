package unnamed

/** The Russian store's subscription products offered on the plan screen. */
data class RuSubConfig(val products: List<RuSubProduct>)
