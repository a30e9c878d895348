package unnamed

/**
 * A configured answer to "is this one of the special brands (itel, tecno, infinix)"; null when
 * nothing is configured, and then the device's brand decides.
 */
object DeviceBrandConfig {
    @Volatile
    var specialBrand: Boolean? = null

    fun specialBrandOverride(): Boolean? = specialBrand
}
