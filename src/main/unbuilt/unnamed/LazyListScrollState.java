/*
 * Holds a list's first visible item index and its scroll offset in two IntStateHolders, plus the
 * key of the first visible item from the last layout. Layout results arrive through
 * updateFromLayoutInfo and explicit jumps through snapTo. Both go through updateIndexAndOffset,
 * which also moves scrollAnimator to the new index.
 */
package unnamed;

public final class LazyListScrollState {

    public final ViewportRangeState scrollAnimator;

    public Object lastKnownKey;

    /**
     * Becomes true on the first result that has items and is never reset here, so later empty
     * results still update the position.
     */
    public boolean scrollToBeRestored;

    public final IntStateHolder firstIndexState;

    public final IntStateHolder prefetchState;

    public LazyListScrollState(int firstIndex, int firstScrollOffset) {
        this.firstIndexState = ResponseFactory.create(firstIndex);
        this.prefetchState = ResponseFactory.create(firstScrollOffset);
        // The animator starts at the same index as firstIndexState.
        this.scrollAnimator = new ViewportRangeState(firstIndex, 30, 100);
    }

    public final int getFirstVisibleItemIndex() {
        return this.firstIndexState.getValue();
    }

    public final ViewportRangeState getScrollAnimator() {
        return this.scrollAnimator;
    }

    public final int getFirstVisibleItemScrollOffset() {
        return this.prefetchState.getValue();
    }

    /**
     * Also clears lastKnownKey, the key that findIndexByKey passes to ItemIndexLookup.
     */
    public final void snapTo(int i, int offset) {
        updateIndexAndOffset(i, offset);
        this.lastKnownKey = null;
    }

    public final void setFirstIndex(int i) {
        this.firstIndexState.setValue(i);
    }

    public final void setScrollOffsetState(int i) {
        this.prefetchState.setValue(i);
    }

    public final void updateIndexAndOffset(int i, int offset) {
        // The int is widened to float for the check, and a negative index goes to
        // PreconditionErrors.throwIllegalArgument.
        if (!(i >= 0.0f)) {
            PreconditionErrors.throwIllegalArgument("Index should be non-negative (" + i + ")");
        }
        setFirstIndex(i);
        getScrollAnimator().updateIndex(i);
        setScrollOffsetState(offset);
    }

    public final void updateFromLayoutInfo(ListMeasureResult result) {
        ListItemInfo firstVisibleItem = result.getFirstVisibleItem();
        this.lastKnownKey = firstVisibleItem != null ? firstVisibleItem.getKey() : null;
        if (this.scrollToBeRestored || result.getTotalItemsCount() > 0) {
            this.scrollToBeRestored = true;
            int scrollOffset = result.getFirstVisibleItemScrollOffset();
            if (!(scrollOffset >= 0.0f)) {
                PreconditionErrors.throwIllegalState("scrollOffset should be non-negative");
            }
            ListItemInfo firstVisibleItem2 = result.getFirstVisibleItem();
            // With no first visible item the index falls back to 0. Example: first item index 3
            // and offset 12 store 3 and 12.
            updateIndexAndOffset(firstVisibleItem2 != null ? firstVisibleItem2.getIndex() : 0, scrollOffset);
        }
    }

    public final void setScrollOffset(int i) {
        if (!(i >= 0.0f)) {
            PreconditionErrors.throwIllegalState("scrollOffset should be non-negative");
        }
        setScrollOffsetState(i);
    }

    /**
     * The stored first index changes only when the key lookup returns an index other than i.
     */
    public final int findIndexByKey(ItemKeyProvider itemProvider, int i) {
        int index = ItemIndexLookup.findIndex(itemProvider, this.lastKnownKey, i);
        if (i != index) {
            setFirstIndex(index);
            getScrollAnimator().updateIndex(i);
        }
        return index;
    }
}
