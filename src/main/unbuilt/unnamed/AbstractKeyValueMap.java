/*
 * Abstract generic type over K and V that declares no members of its own.
 */
package unnamed;

public abstract class AbstractKeyValueMap<K, V> extends com.google.common.collect.ua<K, V> {
}
