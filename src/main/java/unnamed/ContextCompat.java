package unnamed;

/**
 * AndroidX's ContextCompat under the name these callers import; its static helpers
 * (getColor, getDrawable, checkSelfPermission, ...) are reached through this class.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
