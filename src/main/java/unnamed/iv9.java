package unnamed;

import kotlin.reflect.KProperty;

/**
 * Read-only delegate shape: resolves a value from the owning object and the property being
 * accessed.
 */
public interface iv9<T, V> {
    V ua(T thisRef, KProperty<?> property);
}
