/*
 * Binary search over a MutableVector of interval entries assumed sorted by start, returning the
 * index of the entry at or before a position; findIndex is a raw-typed entry point to the same
 * search.
 */
package unnamed;

public final class FloorIndexSearch {

    public static final int findIndex(MutableVector v, int
    position) {
        return binarySearchIndex(v, position);
    }

    /**
     * Returns the index of the last entry whose start is not greater than position.
     */
    public static final <T> int binarySearchIndex(MutableVector<IntervalCollection.Entry<T>> v,
    int position) {
        // An empty vector, or a position before the first start, returns 0: hi starts at -1 or
        // only shrinks while lo stays 0.
        int lo = 0, hi = v.getSize() - 1, result = 0;
        while (lo < hi) { result = lo + (hi - lo) / 2;
            int value = ((IntervalCollection.Entry) v.items[result]).getStart();
            if (value == position) {
                return result;
            }
            else if (value < position) { lo = result + 1;
                // Once lo moves past mid, a next start beyond the position means mid is the
                // answer: starts 0, 10, 20, 30 with position 15 give mid 1, next start 20, result
                // 1.
                int left = ((IntervalCollection.Entry) v.items[lo]).getStart();
                if (position < left)
                    return result; }
            else
            {
                hi = result - 1;
            }
        }
        return lo;
    }
}
