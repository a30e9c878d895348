package unnamed;

/**
 * Shared null constants plus an empty abstract marker type.
 */
public class Placeholders {
    public static final Object SLOT_A = null;
    public static final Object SLOT_B = null;
    public static final Object SLOT_C = null;

    public static abstract class Sentinel {
    }
}
