/*
 * Walks a SnapshotStateList in both directions as a MutableListIterator, keeping a cursor on the
 * element just before the next position. Every mutating or reading step first compares the list's
 * modification count with the one stored here and throws ConcurrentModificationException on a
 * mismatch; add, remove and set store the new count after their own change so they don't trip that
 * check.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.ConcurrentModificationException

class SnapshotStateListIterator<T>(
    val list: SnapshotStateList<T>,
    index: Int
) : MutableListIterator<T> {
    /**
     * Index that previousIndex reports; starting at index 0 gives -1, so the first next reads
     * element 0.
     */
    var cursor = index - 1
    /**
     * Index that set and remove act on; it is -1 after add or remove, and set rejects the call
     * then.
     */
    var lastReturned = -1
    @Suppress("DEPRECATION")
    var expectedModCount = SnapshotListUtils.modificationCount(list)

    override fun add(element: T) {
        checkForComodification()
        list.add(cursor + 1, element)
        lastReturned = -1
        cursor += 1
        @Suppress("DEPRECATION")
        expectedModCount = SnapshotListUtils.modificationCount(list)
    }

    override fun hasNext(): Boolean {
        return cursor < list.size - 1
    }

    override fun hasPrevious(): Boolean {
        return cursor >= 0
    }

    override fun next(): T {
        checkForComodification()
        lastReturned = cursor + 1
        SnapshotListUtils.checkIndex(lastReturned, list.size)
        return list[lastReturned].also { cursor = lastReturned }
    }

    override fun nextIndex(): Int {
        return cursor + 1
    }

    override fun previous(): T {
        checkForComodification()
        SnapshotListUtils.checkIndex(cursor, list.size)
        lastReturned = cursor
        return list[lastReturned].also { cursor -= 1 }
    }

    override fun previousIndex(): Int {
        return cursor
    }

    override fun remove() {
        checkForComodification()
        list.removeAt(lastReturned)
        // Steps back so the element that shifts into lastReturned comes next: after next returns
        // element 2 (cursor 2), removing leaves cursor 1 and the old element 3, now at index 2, is
        // returned by the next call.
        cursor = lastReturned - 1
        lastReturned = -1
        @Suppress("DEPRECATION")
        expectedModCount = SnapshotListUtils.modificationCount(list)
    }

    override fun set(element: T) {
        checkForComodification()
        if (lastReturned < 0) SnapshotListUtils.throwIllegalState()
        list[lastReturned] = element
        @Suppress("DEPRECATION")
        expectedModCount = SnapshotListUtils.modificationCount(list)
    }

    private fun checkForComodification(): Unit = SnapshotListUtils.run {
        if (modificationCount(list) != expectedModCount) throw ConcurrentModificationException()
    }
}
