/*
 * Holds one instance per class in a concurrent map: register stores it, and get or getService
 * looks it up by class, returning null when absent.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object ServiceLocator {
    val instances = ConcurrentHashMap<Class<out BaseViewModel2>, BaseViewModel2>()

    fun <T : BaseViewModel2> contains(clazz: Class<out T>): Boolean {
        return instances.containsKey(clazz)
    }

    fun <T : BaseViewModel2> get(clz: Class<T>): T? {
        return instances[clz] as? T
    }

    /* The same registry and lookup under the names other callers use. */
    val instance: ServiceLocator
        get() = this

    fun <T : BaseViewModel2> getService(clz: Class<T>): T? = get(clz)

    /**
     * The first registration for a class wins; later ones are ignored.
     */
    fun <T : BaseViewModel2> register(clz: Class<out T>, instance: T) {
        if (!contains(clz)) {
            instances[clz] = instance
        }
    }
}
