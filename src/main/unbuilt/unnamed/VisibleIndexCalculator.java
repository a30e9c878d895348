/*
 * Computes the item indices to keep for a scroll target. First come the indices resolved from the
 * remembered keys that are in bounds and outside the target range. Then comes every index in the
 * target range, with its end clamped to the last item. Example: a range of 5 to 9 over 10 items
 * and keys that resolve to 2, 7 and 12 give [2, 5, 6, 7, 8, 9].
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VisibleIndexCalculator {
    public static final List<Integer> computeVisibleIndices(IndexedItemSource source,
                                                             KeyIndexList keys,
                                                             ScrollTarget target) {
        // Returns an empty list right away when there is no range and no key to resolve.
        if (!target.hasRange() && keys.isEmpty()) {
            return ListsKt.emptyList();
        }

        List<Integer> result = new ArrayList<>();
        IndexRange visibleRange;

        if (target.hasRange()) {
            // Clamps the end to the last valid index. Example: start 5 and end 20 over 10 items
            // give 5 to 9.
            visibleRange = new ClosedIntRange(
                target.getStart(),
                Math.min(target.getEnd(), source.getItemCount() - 1)
            );
        } else {
            visibleRange = ClosedIntRange.Companion.getEmpty();
        }

        int keyCount = keys.size();
        int keyIndex = 0;
        while (keyIndex < keyCount) {
            KeyIndexList.KeyIndexPair keyIndexPair = (KeyIndexList.KeyIndexPair) keys.get(keyIndex);
            int resolvedIndex = ListIndexFinder.findItemIndex(source, keyIndexPair.getKey(), keyIndexPair.getIndex());
            // Indices inside the range are skipped because the range loop below adds them.
            // Resolved indices that are negative or past the end are dropped.
            if (!(visibleRange.getFirst() <= resolvedIndex && resolvedIndex <= visibleRange.getLast())
                && resolvedIndex >= 0
                && resolvedIndex < source.getItemCount()) {
                result.add(Integer.valueOf(resolvedIndex));
            }
            keyIndex++;
        }

        int rangeIndex = visibleRange.getFirst();
        int rangeEnd = visibleRange.getLast();
        if (rangeIndex <= rangeEnd) {
            // Breaks before incrementing, so the loop also ends when rangeEnd is
            // Integer.MAX_VALUE.
            while (true) {
                result.add(Integer.valueOf(rangeIndex));
                if (rangeIndex == rangeEnd) {
                    break;
                }
                rangeIndex++;
            }
        }
        return result;
    }
}
