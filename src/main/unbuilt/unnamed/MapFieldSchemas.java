/*
 * Provides shared full and lite map field schemas, creating the full one by reflection when the
 * class loads.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.MapFieldSchema;
import androidx.datastore.preferences.protobuf.MapFieldSchemaLite;

public final class MapFieldSchemas {
    public static final MapFieldSchema FULL_SCHEMA = loadFullSchema();
    public static final MapFieldSchema LITE_SCHEMA = new MapFieldSchemaLite();

    public static MapFieldSchema getFullSchema() {
        return FULL_SCHEMA;
    }

    public static MapFieldSchema getLiteSchema() {
        return LITE_SCHEMA;
    }

    /**
     * Returns null when RuntimeFlags.liteRuntime is set or when reflection can't load or construct
     * the class, so FULL_SCHEMA and getFullSchema may be null.
     */
    public static MapFieldSchema loadFullSchema() {
        if (RuntimeFlags.liteRuntime) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull");
            return (MapFieldSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
