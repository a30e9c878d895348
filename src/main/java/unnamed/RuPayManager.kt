package unnamed

/**
 * Payment in the Russian store, reached through RuPayActivity. Stand-in: the store's billing SDK is not in
 * the build, so no payment is made; a launch only drops the pending product.
 */
class RuPayManager private constructor() {
    /** The product set by [RuSubProduct.prepare] for the next payment. */
    @Volatile
    var pendingProductId: String? = null

    fun handleLaunch() {
        Logger4.i("RuPayManager", "handleLaunch: the Russian store is not available, $pendingProductId not paid")
        pendingProductId = null
    }

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { RuPayManager() }

        @JvmStatic
        fun getInstance(): RuPayManager = instance
    }
}
