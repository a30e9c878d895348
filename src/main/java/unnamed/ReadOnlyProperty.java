/*
 * Delegate contract that returns a property's value, given the owning object and its Kotlin
 * property metadata.
 */
package unnamed;

import kotlin.reflect.KProperty;

public interface ReadOnlyProperty<T, V> {
    V getValue(T thisRef, KProperty<?> property);
}
