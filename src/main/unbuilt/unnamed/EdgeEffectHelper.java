/*
 * Chooses at each call, by SDK level, between the API 31 edge effect calls and the older
 * EdgeEffect or CompatEdgeEffect paths.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectHelper
{
    public static final EdgeEffectHelper INSTANCE = new EdgeEffectHelper();

    public final EdgeEffect createEdgeEffect(Context context)
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? EdgeEffectApi31.INSTANCE.create(context, null)
                : new CompatEdgeEffect(context);
    }

    public final float onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Before API 31 the pull is applied and the whole deltaDistance is reported as
            // consumed.
            return EdgeEffectApi31.INSTANCE.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    public final float getDistance(EdgeEffect edgeEffect) {
        // Older edge effects report a distance of 0 here.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? EdgeEffectApi31.INSTANCE.getDistance(edgeEffect)
                : 0.0f;
    }

    public final float absorbWithVelocity(EdgeEffect edgeEffect, float velocity, float maxVelocity, Density2 density) {
        // Absorbs only when the fling distance for velocity fits within the current distance times
        // maxVelocity, and then returns velocity as consumed. Otherwise nothing is absorbed and 0
        // is returned.
        if (
                FlingCalculator.flingDistance(density, velocity) <= getDistance(edgeEffect) * maxVelocity
        ) {
            absorb(edgeEffect, NumberUtils.toInt(velocity));
            return velocity;
        }
        return 0.0f;
    }

    public final void absorb(EdgeEffect edgeEffect, int velocity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            edgeEffect.onAbsorb(velocity);
        } else if (edgeEffect.isFinished()) {
            edgeEffect.onAbsorb(velocity);
        }
    }

    public final void onRelease(EdgeEffect edgeEffect, float f) {
        // CompatEdgeEffect gets the value f through its own release method; any other effect uses
        // the plain onRelease.
        if (edgeEffect instanceof CompatEdgeEffect) {
            ((CompatEdgeEffect) edgeEffect).release(f);
        } else {
            edgeEffect.onRelease();
        }
    }
}
