/*
 * Picks which indicator class to build from an integer read off the options: 2 and 4 each get
 * their own class, and every other value gets a default.
 */
package unnamed

/**
 * <pre>
 *     desc   : 指示器工厂，提供指示器实例
 * </pre>
 */
object IndicatorFactory {

    fun createIndicator(indicatorOptions: yq5): te5 =
        when (indicatorOptions.ud()) {
            2 -> hd2(indicatorOptions)
            4 -> y9a(indicatorOptions)
            else -> e91(indicatorOptions)
        }
}
