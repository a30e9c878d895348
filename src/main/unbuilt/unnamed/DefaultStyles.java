/*
 * Builds, once in a static initializer, a text style set whose only custom entry is a 16sp body
 * style with a given font weight and family.
 */
package unnamed;

import androidx.compose.ui.text.font.ux;

public final class DefaultStyles {
    public static final TextStyleSet DEFAULT_STYLE;

    static {
        ux fontFamily = androidx.compose.ui.text.font.uf.ut.ub();
        androidx.compose.ui.text.font.up fontWeight = androidx.compose.ui.text.font.up.ut.ud();
        long fontSize = TextUnits.sp(16);
        // The trailing int arguments are default-argument bit masks.
        TextStyleSpec bodyStyle = new TextStyleSpec(0L, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        // bodyStyle fills the tenth slot; every other slot is passed as null and left to the
        // constructor's defaults.
        DEFAULT_STYLE = new TextStyleSet(null, null, null, null, null, null, null, null, null, bodyStyle, null, null, null, null, 15871, null);
    }

    public static final TextStyleSet getDefaultStyle() {
        return DEFAULT_STYLE;
    }
}
