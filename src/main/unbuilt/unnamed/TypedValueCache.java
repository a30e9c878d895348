/*
 * Caches resolved TypedValue objects per resource id and fills misses from Resources while holding
 * the instance's lock.
 */
package unnamed;

import kotlin.Unit;

import android.content.res.Resources;
import android.util.TypedValue;

public final class TypedValueCache {
    public final LruCache<TypedValue> cache = new LruCache<>(0, 1, null);

    public final void clear() {
        synchronized (this) {
            this.cache.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final TypedValue getTypedValue(Resources resources, int id) {
        TypedValue value;
        synchronized (this) {
            // Lookup, load and store share one lock, so two threads missing the same id do not
            // both call getValue. A missing id throws NotFoundException and nothing is cached;
            // callers receive the cached object itself.
            value = this.cache.get(id);
            if (value == null) {
                value = new TypedValue();
                resources.getValue(id, value, true);
                this.cache.put(id, value);
            }
        }
        return value;
    }
}
