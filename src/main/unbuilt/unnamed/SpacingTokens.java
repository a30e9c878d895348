/*
 * Exposes fixed spacing values as static fields computed once at class load: 4 dp and 8 dp sizes
 * from Dimensions.dp plus a PaddingSpec.
 */
package unnamed;

public final class SpacingTokens {
    public static final SpacingTokens INSTANCE = new SpacingTokens();
    public static final float spacingSmall = Dimensions.dp(4);
    public static final float spacingLarge = Dimensions.dp(8);
    /**
     * Built from LayoutMetrics.getHorizontalPadding(), passed twice, with zeros in the other two
     * positions.
     */
    public static final PaddingSpec paddingModifier = androidx.compose.foundation.layout.ub.ui(LayoutMetrics.getHorizontalPadding(), 0.0f, LayoutMetrics.getHorizontalPadding(), 0.0f, 10, null);

    public final PaddingSpec getPaddingModifier() {
        return paddingModifier;
    }

    public final float getSpacingSmall() {
        return spacingSmall;
    }
}
