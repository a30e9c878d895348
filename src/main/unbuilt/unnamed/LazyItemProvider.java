/*
 * Builds a two-way map between item keys and absolute indices for a window of a lazy list. The
 * constructor clamps the requested range to the content size and sizes the items array to fit. It
 * then passes each interval entry from forEach to fillRange, which writes both the key map and the
 * array. getIndex and getKey answer lookups against that snapshot, whose fields never change after
 * construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Maps the keys of the items within the nearest range to their indices and back.
 */
public final class LazyItemProvider implements KeyIndexer {
    public final KeyIndexMap<Object> keyIndexMap;
    public final Object[] items;

    public final int startIndex;

    public LazyItemProvider(final IntRange nearestRange, final ItemIntervalContent<?> intervalContent) {
        ItemIntervals<?> mIntervalContent = intervalContent.getIntervals();
        int startIndex = nearestRange.getFirst();
        boolean b = (startIndex >= 0);
        if (!b) {
            ToolbarLogger.preconditionFailed("negative nearestRange.first");
        }

        // Clamps the end to the last valid index. For example, nearestRange 5..20 over 12 items
        // gives endIndex = min(20, 11) = 11, which is 7 slots.
        int endIndex = Math.min(nearestRange.getLast(), mIntervalContent.getSize() - 1);
        // This branch also covers empty content, where size - 1 is -1. startIndex is then stored
        // as 0, and every getKey returns null.
        if (endIndex < startIndex) {
            // empty
            keyIndexMap = KeyIndexMaps.emptyMap();
            items = new Object[0];
            this.startIndex = 0;
        } else {
            // construct the key-index map
            int size = endIndex - startIndex + 1;
            items = new Object[size];
            this.startIndex = startIndex;
            final MutableKeyIndexMap map = new MutableKeyIndexMap<>(size);

            mIntervalContent.forEach(startIndex, endIndex, it -> fillRange(startIndex, endIndex, map, this, (ItemIntervals.Entry) it));
            keyIndexMap = map;
        }
    }

    /**
     * Writes keys for the part of one interval that lies inside the window. With window 5..11 and
     * an interval starting at 8 of size 10, it covers 8..11 and asks the key function for local
     * indices 0..3.
     */
    public static VoidResult fillRange(int startIndex, int endIndex, MutableKeyIndexMap map, LazyItemProvider thisLazyItemProvider, ItemIntervals.Entry it) {
        final Function1<Integer, Object> key = ((ItemIntervalContent.Interval) it.getValue()).getKey();

        int curIndex = Math.max(startIndex, it.getStartIndex());
        int localEndIndex = Math.min(endIndex, it.getStartIndex() + it.getSize() - 1);
        if (curIndex <= localEndIndex) {
            while (true) {
                Object localItem = null;
                if (key != null) {
                    localItem = key.invoke(curIndex - it.getStartIndex());
                }
                // When there is no key function, or it returns null, the value from ug.ua for the
                // absolute index is used, so every slot still gets a key.
                if (localItem == null) {
                    localItem = androidx.compose.foundation.lazy.layout.ug.ua(curIndex);
                }
                map.set(localItem, curIndex);
                // items is indexed relative to startIndex, so absolute index 8 with startIndex 5
                // lands in items[3].
                thisLazyItemProvider.items[curIndex - thisLazyItemProvider.startIndex] = localItem;
                if (curIndex == localEndIndex) {
                    break;
                }
                curIndex ++;
            }
        }
        return VoidResult.INSTANCE;
    }

    @Override
    public int getIndex(Object key) {
        KeyIndexMap<Object> map = keyIndexMap;
        // findKeyIndex returns a slot in the map, and the item index is read from values at that
        // slot. A negative slot means the key is absent, which gives -1.
        int index = map.findKeyIndex(key);
        if (index >= 0) {
            return map.values[index];
        } else {
            return -1;
        }
    }

    @Override
    public Object getKey(int index) {
        Object[] localItems = items;
        // An index outside the built window returns null instead of throwing.
        int indexInLocalItems = index - startIndex;
        if (indexInLocalItems >= 0 && indexInLocalItems < localItems.length) {
            return localItems[indexInLocalItems];
        } else {
            return null;
        }
    }
}
