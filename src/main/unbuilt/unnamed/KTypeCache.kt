/*
 * Caches compute results per class and per list of type arguments. A slot holder is found or
 * created for the class, and its map is keyed by the arguments wrapped in KTypeWrapper.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

class KTypeCache<T>(
    private val compute: (KClass<Any>, List<KType>) -> TypeHandler<T>
) : TypeCacheContract<T> {

    private val cache = ClassKeyedMap<TypeSlotHolder<T>>()

    override fun get(key: KClass<Any>, types: List<KType>): Result<TypeHandler<T>> {
        val entry = cache.get(key.java)
        // getOrCreate with a new factory runs only when the entry's reference yields null.
        val holder = entry.reference.get() ?: entry.getOrCreate(TypeCacheFactory<T>())
        val wrappers = types.map { KTypeWrapper(it) }
        @Suppress("UNCHECKED_CAST")
        val slots = TypeSlotHolder.slotsOf(holder) as ConcurrentHashMap<List<KTypeWrapper>, Result<TypeHandler<T>>>
        // Results, failures included, are cached per list of type arguments
        return slots[wrappers] ?: run {
            val r = runCatching { compute(key, types) }
            // If two threads compute the same key, putIfAbsent keeps the first stored Result and
            // both callers return it.
            slots.putIfAbsent(wrappers, r) ?: r
        }
    }

}
