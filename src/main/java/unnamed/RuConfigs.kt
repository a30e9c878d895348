package unnamed

/**
 * The Russian store's product configuration. Stand-in: the store's billing SDK is not in the build,
 * so a refresh finds no products and the plan screen shows the Google Play plans only.
 */
class RuConfigs private constructor() {
    @Volatile
    var products: List<RuSubProduct> = emptyList()
        private set

    fun refresh() {
        products = emptyList()
        Logger4.i("RuConfigs", "refresh: the Russian store is not available, no products")
    }

    companion object {
        val instance: RuConfigs by lazy { RuConfigs() }
    }
}
