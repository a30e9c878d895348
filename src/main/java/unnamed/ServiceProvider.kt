package unnamed

/**
 * Optional services of the app by role. No feature-switch service ships with this app, so
 * [featureConfig] is null and its callers keep their defaults (the personal word book shows).
 */
object ServiceProvider {
    fun featureConfig(): StatusFlags? = null
}
