/*
 * Diffs an old range of oldSize positions against a new one of newSize with Myers' linear-space
 * method, using ListEditor.canMove(x, y) as the test for pairing old index x with new index y.
 * buildEditPath splits ranges around middle snakes from findMiddleSnake, which runs alternating
 * forward and reverse rounds of growing edit distance d over shared diagonal arrays. Each snake is
 * recorded in list through IntRectKt.computeSquareBounds, and applyEditScript turns the resulting
 * triples into ListEditor calls.
 */
package unnamed;

public final class MyersDiff {
    public static final void swap(final int[] array, final int first, final int second) {
        swapElements(array, first, second);
    }

    /**
     * Keeps x and y as the old and new positions reached so far. For each triple it steps x up to
     * the diagonal's start calling move(y, x), then y calling delete(y), then calls insert(x, y)
     * once per diagonal element. For example, (5, 4, 2) from x = y = 0 starts at (3, 2), giving
     * move(0, 0), move(0, 1), move(0, 2), delete(0), delete(1), insert(3, 2) and insert(4, 3).
     */
    public static final void applyEditScript(final IntList list, final ListEditor listEditor) {
        int x = 0;
        int y = 0;
        int i = 0;
        // Each entry holds three values: end x, end y and the length of the diagonal
        while (i < list.size()) {
            final int endX = list.get(i);
            final int lengthIndex = i + 2;
            final int startX = endX - list.get(lengthIndex);
            final int startY = list.get(i + 1) - list.get(lengthIndex);
            int length = list.get(lengthIndex);
            i += 3;
            while (x < startX) {
                listEditor.move(y, x);
                ++x;
            }
            while (y < startY) {
                listEditor.delete(y);
                ++y;
            }
            while (--length >= 0) {
                listEditor.insert(x, y);
                ++x;
                ++y;
            }
        }
    }

    /**
     * Reverse round at distance d. Each diagonal k extends the neighbour with the smaller reverse
     * x, slides toward (oldFrom, newFrom) while canMove holds, and stores x in reverse[k]. Reverse
     * diagonal k equals forward diagonal delta - k, so when delta is even and that forward
     * endpoint already reaches x, the paths overlap.
     */
    public static final boolean findOverlapBackward(final int oldFrom, final int oldTo, final int newFrom, final int newTo, final ListEditor editor, final int[] forward, final int[] reverse, final int d, final int[] outPoint) {
        final int delta = oldTo - oldFrom - (newTo - newFrom);
        final boolean deltaIsEven = (delta & 1) == 0;
        final int minK = -d;
        for (int k = minK; k <= d; k += 2) {
            int start;
            int x;
            if (k != minK && (k == d || IntArrayOps.get(reverse, k + 1) >= IntArrayOps.get(reverse, k - 1))) {
                start = IntArrayOps.get(reverse, k - 1);
                x = start - 1;
            } else {
                start = IntArrayOps.get(reverse, k + 1);
                x = start;
            }
            int y = newTo - (oldTo - x - k);
            // endY recovers the y of the neighbouring endpoint: coming from diagonal k + 1 with x
            // unchanged, that point is at y + 1, and at d == 0 no step was taken.
            final int endY = (d != 0 && x == start ? 1 : 0) + y;
            while (x > oldFrom && y > newFrom && editor.canMove(x - 1, y - 1)) {
                --x;
                --y;
            }
            IntArrayOps.set(reverse, k, x);
            if (deltaIsEven) {
                final int forwardK = delta - k;
                if (forwardK >= minK && forwardK <= d && IntArrayOps.get(forward, forwardK) >= x) {
                    writeSnake(x, y, start, endY, true, outPoint);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses list2 as an explicit stack of four-int ranges instead of recursion, splitting each
     * popped range into the parts before the snake's start and after its end; a range with an
     * empty side gets false from findMiddleSnake and is dropped.
     */
    public static final IntList buildEditPath(final int oldSize, final int newSize, final ListEditor listEditor) {
        final int max = (oldSize + newSize + 1) / 2;
        final IntList list = new IntList(max * 3);
        final IntList list2 = new IntList(max * 4);
        list2.pushRange(0, oldSize, 0, newSize);
        final int arraySize = max * 2 + 1;
        final int[] array = IntArrayOps.wrap(new int[arraySize]);
        final int[] array2 = IntArrayOps.wrap(new int[arraySize]);
        final int[] array3 = IntRectKt.toArray(new int[5]);
        while (list2.isNotEmpty()) {
            final int newTo = list2.pop();
            final int newFrom = list2.pop();
            final int oldTo = list2.pop();
            final int oldFrom = list2.pop();
            if (findMiddleSnake(oldFrom, oldTo, newFrom, newTo, listEditor, array, array2, array3)) {
                // A snake is recorded only if it advances in both directions; start (2, 1) with
                // end (2, 2) gives min(0, 1) = 0 and is skipped, though its range is still split.
                if (Math.min(array3[2] - array3[0], array3[3] - array3[1]) > 0) {
                    IntRectKt.computeSquareBounds(array3, list);
                }
                list2.pushRange(oldFrom, array3[0], newFrom, array3[1]);
                list2.pushRange(array3[2], oldTo, array3[3], newTo);
            }
        }
        list.sort();
        // Appended after sorting so it stays last; applyEditScript's loops for this zero-length
        // entry carry x to oldSize and y to newSize.
        list.pushDiagonal(oldSize, newSize, 0);
        return list;
    }

    public static final void diffAndApply(final int oldSize, final int newSize, final ListEditor listEditor) {
        applyEditScript(buildEditPath(oldSize, newSize, listEditor), listEditor);
    }

    public static final void writeSnake(final int startX, final int startY, final int endX, final int endY, final boolean reverse, final int[] outPoint) {
        if (outPoint.length < 5) {
            return;
        }
        outPoint[0] = startX;
        outPoint[1] = startY;
        outPoint[2] = endX;
        outPoint[3] = endY;
        outPoint[4] = reverse ? 1 : 0;
    }

    /**
     * Forward round: it slides toward (oldTo, newTo) while canMove(x, y) holds. When delta is odd,
     * it checks the reverse endpoint only within -(d - 1)..d - 1, because the reverse round for d
     * has not run yet.
     */
    public static final boolean findOverlapForward(final int oldFrom, final int oldTo, final int newFrom, final int newTo, final ListEditor editor, final int[] forward, final int[] reverse, final int d, final int[] outPoint) {
        final int delta = oldTo - oldFrom - (newTo - newFrom);
        final boolean deltaIsOdd = (Math.abs(delta) & 1) == 1;
        final int minK = -d;
        for (int k = minK; k <= d; k += 2) {
            int start;
            int x;
            if (k != minK && (k == d || IntArrayOps.get(forward, k + 1) <= IntArrayOps.get(forward, k - 1))) {
                start = IntArrayOps.get(forward, k - 1);
                x = start + 1;
            } else {
                start = IntArrayOps.get(forward, k + 1);
                x = start;
            }
            int y = newFrom + (x - oldFrom) - k;
            final int startY = y - (d != 0 && x == start ? 1 : 0);
            while (x < oldTo && y < newTo && editor.canMove(x, y)) {
                ++x;
                ++y;
            }
            IntArrayOps.set(forward, k, x);
            if (deltaIsOdd) {
                final int reverseK = delta - k;
                if (reverseK >= minK + 1 && reverseK <= d - 1 && IntArrayOps.get(reverse, reverseK) <= x) {
                    writeSnake(start, startY, x, y, false, outPoint);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Seeds forward[1] with oldFrom and reverse[1] with oldTo so that d = 0, k = 0 starts at the
     * range's two corners, then returns false if no round below maxD finds an overlap.
     */
    public static final boolean findMiddleSnake(final int oldFrom, final int oldTo, final int newFrom, final int newTo, final ListEditor editor, final int[] forward, final int[] reverse, final int[] outPoint) {
        final int oldLength = oldTo - oldFrom;
        final int newLength = newTo - newFrom;
        if (oldLength >= 1 && newLength >= 1) {
            final int maxD = (oldLength + newLength + 1) / 2;
            IntArrayOps.set(forward, 1, oldFrom);
            IntArrayOps.set(reverse, 1, oldTo);
            for (int d = 0; d < maxD; d++) {
                if (findOverlapForward(oldFrom, oldTo, newFrom, newTo, editor, forward, reverse, d, outPoint)) {
                    return true;
                }
                if (findOverlapBackward(oldFrom, oldTo, newFrom, newTo, editor, forward, reverse, d, outPoint)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final void swapElements(final int[] array, final int first, final int second) {
        final int temp = array[first];
        array[first] = array[second];
        array[second] = temp;
    }
}
