/*
 * Lazily creates a value and holds it only softly, so the garbage collector may drop it and the
 * next call rebuilds it.
 */
package unnamed

import java.lang.ref.SoftReference

public class CacheEntry<T> {
    @JvmField
    @Volatile
    public var reference: SoftReference<T?> = SoftReference<T?>(null)

    /**
     * Synchronized, so concurrent callers do not run factory twice for one cleared reference.
     */
    @Synchronized
    public fun getOrCreate(factory: () -> T): T {
        reference.get()?.let { return it }
        val created: T = factory()
        reference = SoftReference<T?>(created)
        return created
    }
}
