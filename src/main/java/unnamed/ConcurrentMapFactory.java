/*
 * Returns a new ConcurrentHashMap sized by the given initial capacity, typed as a plain Map.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapFactory {
	public static final <K, V> Map<K, V> newConcurrentHashMap(int capacity) {
		return new ConcurrentHashMap<>(capacity);
	}
}
