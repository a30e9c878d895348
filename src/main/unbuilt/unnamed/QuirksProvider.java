/*
 * Registers a listener that runs on the main executor, loads the device quirks and stores them in
 * a volatile field. getViewModel then looks up entries in that field by type.
 */
package unnamed;

public class QuirksProvider {
    public static volatile TypedList quirks;

    static {
        Initializer.getInstance().addListener(MainExecutors.main(), al -> {
            quirks = new TypedList(DeviceQuirksLoader.load(al));
            Logger.debug("DeviceQuirks", "view DeviceQuirks = " +
                    TypedList.describeTypes(quirks));
        });
    }


    /**
     * Until the listener has run, quirks is null, so a call before then throws
     * NullPointerException.
     */
    public static <T extends Quirk> T getViewModel(Class<T> cls) {
        return quirks.getByType(cls);
    }
}
