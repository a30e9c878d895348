/*
 * Caches one NavRoute per Java class and computes it on the first request. Under a race compute
 * may run twice, but putIfAbsent keeps the first entry and every caller returns it.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class ClassCache<T>(private val compute: (KClass<*>) -> NavRoute<T>) : Cache<T> {

    private val cache = ConcurrentHashMap<Class<*>, CacheEntry2<T>>()

    override fun get(key: KClass<Any>): NavRoute<T> {
        var value = cache[key.java]
        if (value == null) {
            value = CacheEntry2(compute(key))
            val valueOld = cache.putIfAbsent(key.java, value)
            if (valueOld != null) {
                value = valueOld
            }
        }

        return value.value
    }
}
