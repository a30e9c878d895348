package unnamed

/**
 * Product data of the Russian store. Stand-in: the store's billing SDK is not in the build, so
 * there are no store products to refresh.
 */
class RuBillingHelper private constructor() {
    fun refresh() {
        Logger4.i("RuBillingHelper", "refresh: the Russian store is not available")
    }

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { RuBillingHelper() }

        @JvmStatic
        fun getInstance(): RuBillingHelper = instance
    }
}
