/*
 * Keyed record store offering lookup, an enabled check, a containment test, and put with a
 * timestamp.
 */
package unnamed;

public interface RecordStore {
    NativeSessionFiles getRecord(String key);

    boolean isEnabled();

    boolean contains(String key);

    void put(String key, String value, long timestamp, RecordValue recordValue);
}
