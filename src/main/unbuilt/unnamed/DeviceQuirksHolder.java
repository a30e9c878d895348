package unnamed;

/**
 * Holder for loading and retrieving device quirks.
 */
public class DeviceQuirksHolder {

    /**
     * Null until the initializer callback runs on the main executor. Before that, getQuirk throws
     * NullPointerException and getQuirks returns null. The field is volatile so other threads see
     * the write.
     */
    public static volatile TypedList quirks;

    static {

      Initializer.getInstance().addCallback(MainExecutors.getMainExecutor(), settings -> {
            quirks = new TypedList(DeviceQuirksLoader.loadQuirks(settings));
            Logger.log("DeviceQuirks", "camera2 DeviceQuirks = " + TypedList.describeTypes(quirks));
        });
    }

    /**
     * Gets the specific quirk corresponding to the provided type.
     *
     * @param quirkType the quirk type
     * @param <T> the exact quirk type
     */
    public static <T extends Quirk> T getQuirk(Class<T> quirkType) {
        return quirks.getByType(quirkType);
    }

    /**
     * Gets the {@link TypedList} containing all quirks on this device.
     */
    public static TypedList getQuirks() {
        return quirks;
    }
}
