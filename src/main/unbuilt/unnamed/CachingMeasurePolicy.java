/*
 * Wraps another MeasurePolicy3 and remembers the result of its most recent measure call. Only the
 * two constraints values and the layout direction are compared on a later call; the rect argument
 * is passed to the delegate but is not compared. A hit returns the stored packed value without
 * calling the delegate.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class CachingMeasurePolicy implements MeasurePolicy3 {
    public final MeasurePolicy3 delegate;
    /**
     * Single-entry cache. All four fields are null until the first measure call, so the first call
     * always reaches the delegate.
     */
    public Constraints2 cachedConstraints;
    public LayoutDirection cachedLayoutDirection;
    public Constraints2 cachedSecondConstraints;
    public IntOffset cachedResult;

    public CachingMeasurePolicy(MeasurePolicy3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public long measure(IntRect rect, long constraints, LayoutDirection layoutDirection, long secondConstraints) {
        long result;
        // Reuse the last result while all inputs are unchanged.
        if (cachedResult != null && cachedConstraints != null && Constraints2.equalsImpl(cachedConstraints.unbox(), constraints) && cachedLayoutDirection == layoutDirection && cachedSecondConstraints != null && Constraints2.equalsImpl(cachedSecondConstraints.unbox(), secondConstraints)) {
            return cachedResult.getPacked();
        }
        // On a miss, the delegate runs, and then all four cache fields are overwritten together,
        // so only the newest set of inputs is kept.
        result = delegate.measure(rect, constraints, layoutDirection, secondConstraints);
        cachedConstraints = Constraints2.box(constraints);
        cachedLayoutDirection = layoutDirection;
        cachedSecondConstraints = Constraints2.box(secondConstraints);
        cachedResult = IntOffset.box(result);
        return result;
    }
}
