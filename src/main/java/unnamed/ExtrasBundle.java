/*
 * Wraps a map from string keys to arbitrary values. The constructor keeps the very map it is
 * given, while of and copyOf each build a fresh ArrayMap. copyOf copies entries one by one, so
 * values are shared with the source rather than cloned. empty returns the same EMPTY instance on
 * every call.
 */
package unnamed;

import android.util.ArrayMap;
import android.util.Pair;

import java.util.Map;
import java.util.Set;

public class ExtrasBundle {
    public final Map<String, Object> values;

    public ExtrasBundle(Map<String, Object> values) {
        this.values = values;
    }

    public static ExtrasBundle empty() {
        return EMPTY;
    }

    public static ExtrasBundle of(Pair<String, Object> pair) {
        Map<String, Object> values = new ArrayMap<>();
        values.put(pair.first, pair.second);
        return new ExtrasBundle(values);
    }

    public static ExtrasBundle copyOf(ExtrasBundle another) {
        Map<String, Object> values = new ArrayMap<>();
        for (String key : another.keys()) {
            values.put(key, another.get(key));
        }
        return new ExtrasBundle(values);
    }

    @Override
    public final String toString() {
        return "android.hardware.camera2.CaptureRequest.setTag.CX";
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Set<String> keys() {
        return values.keySet();
    }

    public static final ExtrasBundle EMPTY = new ExtrasBundle(new ArrayMap<>());
}
