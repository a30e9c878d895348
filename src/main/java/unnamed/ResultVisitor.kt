/*
 * Sealed visitor: it checks whether it matches a provider, then resolves that provider's typed
 * value.
 */
package unnamed

sealed class ResultVisitor {
    abstract fun matches(vp: ValueProvider2<*>): Boolean

    abstract fun <T> resolve(vp: ValueProvider2<T>): T
}
