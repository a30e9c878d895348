package unnamed;

/**
 * Shared null constants plus an empty abstract marker type.
 */
public class Placeholders {
    public static final Object SLOT_A = null;
    public static final Object SLOT_B = null;
    public static final Object SLOT_C = null;

    /** The language to fall back on when an item names none: the device's. */
    public static String get() {
        return java.util.Locale.getDefault().getLanguage();
    }

    public static abstract class Sentinel {
    }
}
