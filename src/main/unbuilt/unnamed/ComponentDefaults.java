/*
 * Keeps shared defaults: two prebuilt ButtonSpec instances, three RippleAlpha sets and a static
 * local provider whose default value comes from createDefaultConfiguration. createColors reuses a
 * cached spec when both the float and the color are unspecified, so default calls share one
 * instance, and it builds a new ButtonSpec otherwise. createColors$default fills in mask-selected
 * defaults before delegating.
 */
package unnamed;

public final class ComponentDefaults {
    public static final ButtonSpec disabledSpec;
    public static final ButtonSpec enabledSpec;
    public static final RippleAlpha paddingCompact;

    public static final RippleAlpha paddingLarge;
    public static final RippleAlpha paddingSmall;
    public static final ValueProvider<RippleConfiguration> stateProvider;

    static {
        DpKt.Companion dpCompanion = DpKt.Companion;
        float unspecified = dpCompanion.getUnspecified();
        ThemeColors.Companion colorCompanion = ThemeColors.Companion;
        // Both cached specs use an unspecified float and color and differ only in the boolean, as
        // createColors would otherwise build them.
        enabledSpec = new ButtonSpec(true, unspecified, colorCompanion.getUnspecified(), null);
        disabledSpec = new ButtonSpec(false, dpCompanion.getUnspecified(), colorCompanion.getUnspecified(), null);
        stateProvider = LazyUtilsKt.staticLocalOf$default(null, () -> createDefaultConfiguration(), 1, null);
        paddingLarge = new RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f);
        paddingSmall = new RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f);
        paddingCompact = new RippleAlpha(0.08f, 0.12f, 0.04f, 0.1f);
    }

    public static final RippleConfiguration createDefaultConfiguration() {
        return new RippleConfiguration(0L, null, 3, null);
    }

    public static final Converter2 createColors(boolean z, float f, long j) {
        // Example: createColors(false, unspecified, unspecified) returns disabledSpec, while a
        // specified float with an unspecified color still builds a new ButtonSpec.
        if (!DpKt.equalsFloats(f, DpKt.Companion.getUnspecified()) || !ThemeColors.equalsColors(j, ThemeColors.Companion.getUnspecified())) {
            return new ButtonSpec(z, f, j, null);
        }
        return z ? enabledSpec : disabledSpec;
    }

    public static Converter2 createColors$default(boolean z, float f, long j, int i, Object obj) {
        // Each mask bit resets one argument: 1 sets z to true, and 2 and 4 reset f and j to
        // unspecified. With i = 6, z is kept as passed and the other two are reset.
        if ((i & 1) != 0) {
            z = true;
        }
        if ((i & 2) != 0) {
            f = DpKt.Companion.getUnspecified();
        }
        if ((i & 4) != 0) {
            j = ThemeColors.Companion.getUnspecified();
        }
        return createColors(z, f, j);
    }

    public static final RippleAlpha getPaddingCompact() {
        return paddingCompact;
    }

    public static final RippleAlpha getPaddingLarge() {
        return paddingLarge;
    }

    public static final RippleAlpha getPaddingSmall() {
        return paddingSmall;
    }

    public static final ValueProvider<RippleConfiguration> getStateProvider() {
        return stateProvider;
    }
}
