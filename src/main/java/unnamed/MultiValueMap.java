/*
 * Narrows Guava's Multimap so that entries() and get() return sets instead of general collections.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public interface MultiValueMap<K, V> extends com.google.common.collect.Multimap<K, V> {
    @Override
    Set<Map.Entry<K, V>> entries();

    @Override
    Set<V> get(K key);
}
