/*
 * Holds one integer resource identifier, which the static initializer assigns.
 */
package unnamed;

public final class ComposeResourceIds {
    public static final int compose_prefetch_scheduler;

    static {
        compose_prefetch_scheduler = 2131296742;
    }
}
