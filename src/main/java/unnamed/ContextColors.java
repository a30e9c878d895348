package unnamed;

/**
 * AndroidX's ContextCompat under the name these callers use for its colour lookups
 * (getColor(context, id)).
 */
public class ContextColors extends androidx.core.content.ContextCompat {
    protected ContextColors() {
    }
}
