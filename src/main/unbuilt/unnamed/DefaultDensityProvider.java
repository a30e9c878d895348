/*
 * Singleton that supplies fixed draw-cache parameters: a density built by
 * TypefaceResolver.createDensity(1.0F, 1.0F), left-to-right layout direction and the unspecified
 * size, each computed once at class load and returned on every call.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class DefaultDensityProvider implements DrawCacheParams {
    public static final DefaultDensityProvider INSTANCE = new DefaultDensityProvider();
    public static final long SIZE = GeometrySize.Companion.getUnspecified();
    public static final LayoutDirection LAYOUT_DIRECTION = LayoutDirection.Ltr;
    public static final DisplayDensity DENSITY = TypefaceResolver.createDensity(1.0F, 1.0F);

    @Override
    public DisplayDensity getDensity() {
        return DENSITY;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return LAYOUT_DIRECTION;
    }

    @Override
    public long getSize() {
        return SIZE;
    }
}
