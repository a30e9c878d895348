/*
 * Holds a concurrent map from KTypeWrapper lists to Kotlin Results of KSerializer, so failures can
 * be cached alongside successes.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Result;
import kotlinx.serialization.KSerializer;

public final class TypeSlotHolder<T> {
    public final ConcurrentHashMap<List<KTypeWrapper>, Result<KSerializer<T>>> cache = new ConcurrentHashMap();

    public static final ConcurrentHashMap getCache(TypeSlotHolder typeSlotHolder) {
        return typeSlotHolder.cache;
    }
}
