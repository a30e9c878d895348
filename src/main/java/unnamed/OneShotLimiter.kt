/*
 * A ConsumableLimit whose consume only sets a one-way flag.
 */
package unnamed

internal class OneShotLimiter(override val limit: Int) : ConsumableLimit {
    var consumed = false
        private set

    override fun consume() {
        consumed = true
    }
}
