/*
 * Holds a process-wide list of device quirks. The list is filled when the Initializer's observed
 * value is delivered on the main-thread executor. getService looks up a quirk by its class.
 */
package unnamed;

public class DeviceQuirksProvider {
    /**
     * Declared volatile so that a list assigned on the main thread is seen by other threads. It
     * stays null until the observer runs, and getService throws NullPointerException before then.
     */
    public static volatile TypedList quirks;

    public static <T extends Quirk> T getService(Class<T> type) {
        return quirks.getByType(type);
    }

    public static TypedList getQuirks() {
        return quirks;
    }

    static {
        Initializer.getInstance().observe(MainExecutors.mainThreadExecutor(), input -> {
            // Each delivery replaces the whole list instead of merging it with the previous one.
            quirks = new TypedList(QuirkSource.loadQuirks(input));
            Logger.d("DeviceQuirks", "core DeviceQuirks = " + TypedList.describeTypes(quirks));
        });
    }
}
