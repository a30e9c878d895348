/*
 * Density scope whose font scale, density, size and layout direction are read through the current
 * densityScope at call time, so setDensityScope changes every later answer. createCache wraps a
 * draw block in a new DrawBlockResult and stores it as the current cache; setCache can also
 * replace that cache directly.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MeasureScopeImpl implements Density2 {

    /**
     * Starts at the shared default provider until setDensityScope supplies another.
     */
    public SizedDensityScope densityScope = DefaultDensityProvider.INSTANCE;

    /**
     * Null until createCache or setCache is called.
     */
    public DrawBlockResult drawCache;

    public DrawContentScope scope;

    public Function0<? extends GraphicsLayerHolder> factory;

    @Override
    public float getFontScale() {
        SizedDensityScope $this$fontScale_u24lambda_u240 = densityScope;
        return $this$fontScale_u24lambda_u240.getDensity().getFontScale();
    }

    @Override
    public float getDensity() {
        SizedDensityScope $this$density_u24lambda_u241 = densityScope;
        return $this$density_u24lambda_u241.getDensity().getDensity();
    }

    public final LayoutDirection getLayoutDirection() {
        return densityScope.getLayoutDirection();
    }

    public final DrawBlockResult getCache() {
        return drawCache;
    }

    public final long getSize() {
        SizedDensityScope $this$size_u24lambda_u242 = densityScope;
        return $this$size_u24lambda_u242.getSize();
    }

    public final void setFactory(Function0<? extends GraphicsLayerHolder> factory) {
        this.factory = factory;
    }

    /**
     * Each call replaces the previous cache; the returned object is the same one that getCache
     * then returns.
     */
    public final DrawBlockResult createCache(Function1<? super DrawContentScope, UnitResult> block) {
        DrawBlockResult cache = new DrawBlockResult(block);
        drawCache = cache;
        return cache;
    }

    public final void setDensityScope(SizedDensityScope density) {
        densityScope = density;
    }

    public final void setCache(DrawBlockResult drawCache) {
        this.drawCache = drawCache;
    }

    public final void setScope(DrawContentScope scope) {
        this.scope = scope;
    }

}
