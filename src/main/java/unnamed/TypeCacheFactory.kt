/*
 * Supplies a fresh TypeSlotHolder each time it is invoked, as KTypeCache needs.
 */
package unnamed

class TypeCacheFactory<T> : () -> TypeSlotHolder<T> {
    override fun invoke() = TypeSlotHolder<T>()
}
