/*
 * Serializes acquire and release of the inherited SimplePool through one private lock, so threads
 * can share a pool.
 */
package unnamed

open class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    private val lock = Any()

    override fun release(instance: T): Boolean {
        return synchronized(lock) {
            super.release(instance)
        }
    }

    override fun acquire(): T? {
        return synchronized(lock) {
            super.acquire()
        }
    }
}
