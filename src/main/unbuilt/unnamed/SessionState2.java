/*
 * Abstract value types for session state: one item, one toggle and one stats record. Each is built
 * through its static create method, which returns the matching concrete value class. The outer
 * create combines the three parts.
 */
package unnamed;

public abstract class SessionState2 {
    public abstract ItemInfo getItem();
    public abstract ToggleInfo getToggle();
    public abstract StatsInfo getStats();

    public abstract static class ItemInfo {
        public abstract String getTitle();
        public abstract String getUrl();
        public abstract String getLabel();
        public abstract String getCode();
        public abstract int getCount();
        public abstract ItemPayload getPayload();

        /**
         * Arguments are passed on in the same order as the getters; title, url, label and code are
         * all Strings, so swapped arguments compile without error.
         */
        public static ItemInfo create(String title,
                                String url,
                                String label,
                                String code,
                                int count,
                                ItemPayload payload) {
            return new ItemInfoValue(title, url, label, code, count, payload);
        }
    }

    public abstract static class ToggleInfo {
        public abstract String getName();
        public abstract String getValue();
        public abstract boolean isEnabled();

        /**
         * name and value are both Strings and can be swapped without any compiler error.
         */
        public static ToggleInfo create(String name, String value, boolean enabled) {
            return new ToggleInfoValue(name, value, enabled);
        }
    }

    public abstract static class StatsInfo {
        public abstract int getId();
        public abstract String getPath();
        public abstract int getIndex();
        public abstract long getOffset();
        public abstract long getTimestamp();
        public abstract boolean isActive();
        public abstract int getFlags();
        public abstract String getHash();
        public abstract String getMimeType();

        /**
         * offset and timestamp are adjacent longs, and path, hash and mimeType are Strings, so the
         * compiler does not check their order.
         */
        public static StatsInfo create(int id,
                                 String path,
                                 int index,
                                 long offset,
                                 long timestamp,
                                 boolean active,
                                 int flags,
                                 String hash,
                                 String mimeType) {
            return new StatsInfoValue(id, path, index, offset, timestamp, active, flags, hash, mimeType);
        }
    }

    /**
     * Each part is passed unchanged to SessionStateValue.
     */
    public static SessionState2 create(ItemInfo item, ToggleInfo toggle, StatsInfo stats) {
        return new SessionStateValue(item, toggle, stats);
    }
}
