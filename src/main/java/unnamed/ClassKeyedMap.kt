/*
 * Lazily gives each Class its own new CacheEntry, which ClassValue then keeps for reuse.
 */
package unnamed

class ClassKeyedMap<T> : ClassValue<CacheEntry<T>>() {
    public override fun computeValue(type: Class<*>): CacheEntry<T> {
        return CacheEntry<T>()
    }
}
