/*
 * Helpers for long arrays: a binary search over an ascending array, and insert and remove
 * operations that build a new array one element longer or shorter.
 */
package unnamed;

public final class LongArraysKt {
    // Returns the index of value, or -(insertion point + 1) when it is absent.
    public static final int binarySearch(long[] array, long value) {
        // The array must be ascending. Example for [10, 20, 30] and 25: mid 1 sends low to 2, then
        // mid 2 sends high to 1, so the result is -3. An empty array gives -1.
        int high = array.length - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (value > midValue) {
                low = mid + 1;
            } else {
                if (value >= midValue) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    public static final long[] newLongArray(int size) {
        return new long[size];
    }

    public static final long toLong(int i) {
        return i;
    }

    public static final long[] insert(long[] array, int index, long value) {
        int length = array.length;
        // Slots before index keep their positions and the rest move up one, so inserting 2 at
        // index 1 of [1, 3] gives [1, 2, 3]. index must lie in 0..length.
        long[] result = new long[length + 1];
        ArraysCompat.copyInto(array, result, 0, 0, index);
        ArraysCompat.copyInto(array, result, index + 1, index, length);
        result[index] = value;
        return result;
    }

    // Returns null when the only element is removed.
    public static final long[] removeAt(long[] array, int index) {
        int length = array.length;
        int newLength = length - 1;
        // A one-element array gives null rather than an empty array; index must lie in
        // 0..length-1.
        if (newLength == 0) {
            return null;
        }
        long[] result = new long[newLength];
        if (index > 0) {
            ArraysCompat.copyInto(array, result, 0, 0, index);
        }
        // Example: removing index 1 from [5, 6, 7] copies 5, then 7, giving [5, 7].
        if (index < newLength) {
            ArraysCompat.copyInto(array, result, index, index + 1, length);
        }
        return result;
    }
}
