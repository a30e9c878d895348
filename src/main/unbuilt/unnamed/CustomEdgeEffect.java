/*
 * An edge effect that also releases itself once a manually accumulated pull grows past a small
 * threshold. Every platform absorb, pull or release callback resets the running total.
 * accumulatePull therefore only counts distance fed since the last such callback.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class CustomEdgeEffect extends EdgeEffect {

    public final float releaseThreshold;

    public float accumulatedPull;

    public CustomEdgeEffect(Context context) {
        super(context);
        
        // The threshold is computed once from the context, at construction.
        releaseThreshold = ComponentProvider3.from(context).toPx(Dimensions.dp(1));
    }

    @Override
    public void onAbsorb(int velocity) {
        accumulatedPull = 0.0f;

        super.onAbsorb(velocity);
    }

    @Override
    public void onPull(float deltaDistance) {
        accumulatedPull = 0.0f;

        super.onPull(deltaDistance);
    }

    @Override
    public void onPull(float deltaDistance, float displacement) {
        accumulatedPull = 0.0f;

        super.onPull(deltaDistance, displacement);
    }

    @Override
    public void onRelease() {
        accumulatedPull = 0.0f;

        super.onRelease();
    }

    // Releases the effect once the accumulated pull passes the threshold in either direction.
    public final void accumulatePull(float deltaDistance) {
        this.accumulatedPull += deltaDistance;
        if (Math.abs(this.accumulatedPull) > this.releaseThreshold) {
            // onRelease also zeroes the total. With a threshold of 3, deltas of 2 and then 2 reach
            // 4, which releases the effect and restarts the count from 0.
            onRelease();
        }
    }
}
