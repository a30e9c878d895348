package unnamed

/**
 * The secure store's licence policy. The store needs an SDK authorisation code supplied through a
 * configure call; this app has neither, so every use is refused with -200 ("Must call configure
 * method first"), as a licence check without a licence does.
 */
class HapPolicy : AuthStatus {
    override fun ua() {
        throw IllegalStateException("-200")
    }

    override fun uc() {
        throw IllegalStateException("-211")
    }

    override fun ub(persistKeys: List<String?>) {
        // The persist store holds one entry: the previous one must be removed before reuse.
        if (persistKeys.isNotEmpty()) throw IllegalStateException("-303")
    }
}
