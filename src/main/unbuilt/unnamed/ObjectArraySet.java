/*
 * Keeps elements in two parallel arrays sorted by hash: entries holds each element through a
 * Reference, and hashes holds its hash at the same index. add searches with indexOf, where a
 * non-negative result means the element is already present and returns false. A negative result
 * encodes the insertion point as -(point+1), and add decodes it. Equal hashes are resolved by
 * identity in indexOfCollision. When the arrays are full, they double in size and the element is
 * inserted during the copy.
 */
package unnamed;

import java.lang.ref.Reference;

public final class ObjectArraySet<T> {
    public ArraySetEntry<T>[] entries = new ArraySetEntry[16];

    public int[] hashes = new int[16];

    public int size;

    public final boolean add(T element) {
        int size = this.size;
        int hash = ObjectHashes.hashOf(element);
        int insertAt = -1;

        if (size > 0) {
            insertAt = indexOf(element, hash);
            if (insertAt >= 0) {
                return false;
            }
        }
        // With an empty set, insertAt stays -1 and decodes to 0; a search result of -3 decodes to
        // 2.
        insertAt = -(insertAt + 1);
        int capacity = entries.length;

        // Growth happens only when every slot is in use, for example going from 16 to 32.
        if (size == capacity) {
            int newCapacity = capacity * 2;
            ArraySetEntry<T>[] newEntries = new ArraySetEntry[newCapacity];
            int[] newHashes = new int[newCapacity];

            // The tail moves one slot right in the new array, leaving insertAt free, and the head
            // is copied unchanged.
            System.arraycopy(entries, insertAt, newEntries, insertAt + 1, size - insertAt);
            System.arraycopy(entries, 0, newEntries, 0, insertAt);

            ArrayFillUtils.copyRange(hashes, newHashes, insertAt + 1, insertAt, size);
            ArrayFillUtils.fillCopy(hashes, newHashes, 0, 0, insertAt, 6, null);

            entries = newEntries;
            hashes = newHashes;
        } else {
            // size is below capacity here, so shifting the tail right by one stays inside the
            // array.
            System.arraycopy(entries, insertAt, entries, insertAt + 1, size - insertAt);
            ArrayFillUtils.copyRange(hashes, hashes, insertAt + 1, insertAt, size);
        }

        entries[insertAt] = new ArraySetEntry<T>(element);
        hashes[insertAt] = hash;
        this.size++;

        return true;
    }

    public final int indexOf(T element, int hash) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int hashAt = hashes[mid];
            if (hashAt < hash) {
                low = mid + 1;
            } else if (hashAt > hash) {
                high = mid - 1;
            } else {
                Reference reference = entries[mid];
                // Elements match by identity (==), not equals; a cleared Reference yields null,
                // which matches only a null element.
                return element == (reference != null ? reference.get() : null) ? mid : indexOfCollision(mid, element, hash);
            }
        }
        // A miss returns -(low+1); for example, low 2 gives -3, which add decodes back to 2.
        return -(low + 1);
    }

    public final int indexOfCollision(int index, T element, int hash) {
        int at = index - 1;
        while (-1 < at && hashes[at] == hash) {
            Reference reference = entries[at];
            if ((reference != null ? reference.get() : null) == element) {
                return at;
            }
            at--;
        }
        // If nothing matched, the result points just past the run of equal hashes: for a run at
        // 3..5 the loop ends at 6 and returns -7.
        int newIndex = index + 1;
        int count = size;
        while (newIndex < count && hashes[newIndex] == hash) {
            Reference reference = entries[newIndex];
            if ((reference != null ? reference.get() : null) == element) {
                return newIndex;
            }
            newIndex++;
        }
        return -(newIndex + 1);
    }

    public final int[] getHashes() {
        return hashes;
    }

    public final int getSize() {
        return size;
    }

    public final ArraySetEntry<T>[] getEntries() {
        return entries;
    }

    public final void setSize(int i) {
        size = i;
    }
}
