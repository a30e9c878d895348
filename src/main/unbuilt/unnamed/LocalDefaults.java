/*
 * Static accessor that gets a defaults holder from DefaultsHolderFactory.create.
 */
package unnamed;

public final class LocalDefaults {
    public static final DefaultsHolder defaultHolder() {
        return DefaultsHolderFactory.create();
    }
}
