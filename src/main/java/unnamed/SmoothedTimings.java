/*
 * Keeps running smoothed values for count, first, last, min, max and total, each update passing
 * through one of two shared helpers, smoothLong for the long fields and smoothInt for the count.
 */
package unnamed;

// Each update keeps three quarters of the previous value and adds a quarter of the new one.
public final class SmoothedTimings {
    /**
     * -1 marks that no count has been seen, so the first updateCount stores its argument
     * unchanged.
     */
    public int smoothedCount = -1;
    public long smoothedFirst;
    public long smoothedLast;
    public long smoothedMax;
    public long smoothedMin;
    public long smoothedTotal;

    public final long getSmoothedLast() {
        return this.smoothedLast;
    }

    /**
     * Only max is cleared; because smoothLong treats 0 as unset, the next updateMax then takes its
     * argument as-is, while the other fields keep their smoothed values.
     */
    public final void reset() {
        this.smoothedMax = 0;
    }

    public final int getSmoothedCount() {
        return this.smoothedCount;
    }

    public final long getSmoothedFirst() {
        return this.smoothedFirst;
    }

    public final long getSmoothedMax() {
        return this.smoothedMax;
    }

    public final long getSmoothedMin() {
        return this.smoothedMin;
    }

    public final long getSmoothedTotal() {
        return this.smoothedTotal;
    }

    public final void updateFirst(long first) {
        this.smoothedFirst = smoothLong(first, this.smoothedFirst);
    }

    public final void updateMax(long max) {
        this.smoothedMax = smoothLong(max, this.smoothedMax);
    }

    public final void updateCount(int count) {
        this.smoothedCount = smoothInt(count, this.smoothedCount);
    }

    public final void updateTotal(long total) {
        this.smoothedTotal = smoothLong(total, this.smoothedTotal);
    }

    public final void updateMin(long min) {
        this.smoothedMin = smoothLong(min, this.smoothedMin);
    }

    public final void updateLast(long last) {
        this.smoothedLast = smoothLong(last, this.smoothedLast);
    }

    public final long smoothLong(long newValue, long smoothedValue) {
        // A stored 0 counts as unset, so the first sample, or any sample after the smoothed value
        // has reached 0, replaces it outright.
        if (smoothedValue == 0) {
            return newValue;
        }
        // Each term is divided by 4 before the multiply, so remainders are dropped: previous 10
        // and new 2 give 2*3 + 0 = 6, where exact weighting would give 8.
        return (smoothedValue / 4) * 3 + (newValue / 4);
    }

    public final int smoothInt(int newValue, int smoothedValue) {
        if (smoothedValue == -1) {
            return newValue;
        }
        // The int version multiplies first and divides once: previous 10 and new 2 give (30 + 2) /
        // 4 = 8.
        return ((smoothedValue * 3) + newValue) / 4;
    }
}
