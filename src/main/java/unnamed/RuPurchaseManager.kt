package unnamed

/**
 * Purchases made in the Russian store. Stand-in: the store's billing SDK is not in the build, so it
 * answers unpaid, with no purchases; only a test's own call may set some.
 */
class RuPurchaseManager private constructor() {
    private val purchases: List<RuPurchase> = emptyList()

    fun queryRuPurchases(): List<RuPurchase> = purchases

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { RuPurchaseManager() }

        @JvmStatic
        fun getInstance(): RuPurchaseManager = instance
    }
}
