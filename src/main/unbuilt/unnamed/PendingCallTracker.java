/*
 * Keeps an index range, counters, a cancelled flag and a table of handle lists; reset() returns
 * all of it to the empty state and cancels every handle it drops. The range starts as
 * MAX_VALUE/MIN_VALUE sentinels, which hasRange checks.
 */
package unnamed;

import java.util.List;

public abstract class PendingCallTracker {

    public p28<List<ItemListBuilder.Handle2>> cancellationList;

    public ShapeValue controller;
    public int minIndex;
    public int maxIndex;
    public int count;
    public int steps;
    public boolean cancelled;

    public final int getMaxIndex() {
        return maxIndex;
    }

    public final int getMinIndex() {
        return minIndex;
    }

    /**
     * False right after reset, while either bound still holds its sentinel.
     */
    public final boolean hasRange() {
        return minIndex != Integer.MAX_VALUE && maxIndex != Integer.MIN_VALUE;
    }

    public final void reset() {
        minIndex = Integer.MAX_VALUE;
        maxIndex = Integer.MIN_VALUE;
        count = 0;
        steps = 0;
        cancelled = false;
        controller.reset();
        p28<List<ItemListBuilder.Handle2>> calls = this.cancellationList;
        long[] metadata = calls.metadata;
        // Index of the last metadata word scanned; with fewer than two words the loop is skipped.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // Each metadata byte describes one slot; skip groups where no slot is in use.
                if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                    // 8 for every group but the last, where ~(group - lastGroup) >>> 31 is 1: with
                    // lastGroup = 1, group 0 scans 8 slots and group 1 scans 7.
                    int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotsInGroup; slot++) {
                        // A byte below 0x80 marks a slot holding a value.
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + slot;
                            List<ItemListBuilder.Handle2> list = (List<ItemListBuilder.Handle2>) calls.values[index];
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                list.get(i).cancel();
                            }
                            // Each handle in the list is cancelled before the list is removed from
                            // the table.
                            calls.removeValueAt(index);
                        }
                        word >>= 8;
                    }
                    if (slotsInGroup != 8) {
                        return;
                    }
                }
                if (group == lastGroup) {
                    return;
                }
                group++;
            }
        }
    }
}
