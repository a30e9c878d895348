/*
 * Defines default selection colors from one fixed ARGB primary, along with a provided local whose
 * default factory returns them.
 */
package unnamed;

public final class DefaultColors {
    public static final long primaryColor =
            ColorMath.fromArgb(4282550004L);

    /**
     * The second color is the primary with its alpha set to 0.4.
     */
    public static final SelectionColors defaultColor =
            new SelectionColors(primaryColor, ColorFactory.copy(primaryColor, 0.4f, 0.0f, 0.0f, 0.0f, 14, null), null);

    public static final ProvidedLocal<SelectionColors> colorState =
            CompositionLocals.localOf(null, () -> getDefaultColor(), 1, null);

    public static final SelectionColors getDefaultColor() {
        return defaultColor;
    }

    public static final ProvidedLocal<SelectionColors> getDefaultColorState() {
        return colorState;
    }
}
