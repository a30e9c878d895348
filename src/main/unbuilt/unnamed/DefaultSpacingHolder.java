/*
 * Holds one shared LocalValue whose default comes from DefaultSpacingInitializer; the getter
 * returns that same static instance.
 */
package unnamed;

public final class DefaultSpacingHolder {
    public static final LocalValue<ThemeColors> defaultSpacing = LocalValues.localOf(null, DefaultSpacingInitializer.instance, 1, null);

    public static final LocalValue<ThemeColors> getDefaultSpacing() {
        return defaultSpacing;
    }
}
