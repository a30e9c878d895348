/*
 * Walks an arithmetic progression of ints from first towards last by step. The constructor decides
 * once whether the range is empty, and nextInt then adds step until the current value equals last.
 */
package unnamed;

import kotlin.collections.IntIterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    public final int step;
    public boolean hasMore;
    public final int last;
    public int nextValue;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty = true;
        // A positive step is empty when first > last, and a zero or negative step is empty when
        // first < last; e.g. first 5, last 1, step 1 is empty, while first 5, last 1, step -2
        // yields 5, 3, 1.
        if (step <= 0 ? first < last : first > last) {
            notEmpty = false;
        }
        this.hasMore = notEmpty;
        // An empty range parks nextValue on last, so the first nextInt sees value == last with
        // hasMore false and throws.
        this.nextValue = notEmpty ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    // Returns the current value and advances by step; reaching the last value ends the iteration.
    @Override
    public int nextInt() {
        int value = this.nextValue;
        if (value == this.last) {
            if (this.hasMore) {
                this.hasMore = false;
                return value;
            }
            throw new NoSuchElementException();
        }
        // Iteration stops only on an exact match with last, so last must be first plus a whole
        // number of steps.
        this.nextValue = this.step + value;
        return value;
    }
}
