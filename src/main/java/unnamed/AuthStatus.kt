package unnamed

/**
 * The secure store's authorisation checks, run before each call: ua for any use, uc for the
 * persist store, ub with the persist keys before a persist write. Each throws
 * IllegalStateException carrying the error code (see ErrorTranslator) when access is refused.
 */
interface AuthStatus {
    fun ua()

    fun uc()

    fun ub(persistKeys: List<String?>)
}
