/*
 * Wraps another IndexMapping and returns its results unchanged, but validates them through
 * IndexMappingChecks when the input lies in range: toTarget checks inputs 0..sourceBound against
 * upperBound, and toSource checks inputs 0..upperBound against sourceBound.
 */
package unnamed;

public final class IndexRemapper implements IndexMapping {
    public final IndexMapping source;
    public final int upperBound;
    public final int sourceBound;

    public IndexRemapper(IndexMapping source, int upperBound, int sourceBound) {
        this.source = source;
        this.upperBound = upperBound;
        this.sourceBound = sourceBound;
    }

    @Override
    public int toTarget(int i) {
        int mapped = this.source.toTarget(i);
        // Inputs outside the inclusive range, such as -1 or sourceBound + 1, skip the check and
        // pass through as mapped.
        if (i >= 0 && i <= this.sourceBound) {
            IndexMappingChecks.checkToTarget(mapped, this.upperBound, i);
        }
        return mapped;
    }

    @Override
    public int toSource(int i) {
        int mapped = this.source.toSource(i);
        if (i >= 0 && i <= this.upperBound) {
            IndexMappingChecks.checkToSource(mapped, this.sourceBound, i);
        }
        return mapped;
    }
}
