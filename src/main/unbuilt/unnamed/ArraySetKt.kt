package unnamed

import java.util.ConcurrentModificationException

fun <E> IndexedArraySet<E>.allocate(size: Int) {
    setHashes(IntArray(size))
    setArray(arrayOfNulls(size))
}

@Suppress("NOTHING_TO_INLINE") inline fun <E> IndexedArraySet<E>.binarySearch(hash: Int) = try {
    ArraySearch.binarySearch(getHashes(), getSize(), hash)
} catch (e: IndexOutOfBoundsException) {
    throw ConcurrentModificationException()
}

fun <E> IndexedArraySet<E>.indexOf(`object`: Any?, hash: Int): Int {
    val N = getSize()

    // Important fast case: if nothing is in here, nothing to look for.
    if (N == 0) {
        return -1
    }

    var index = binarySearch(hash)

    // If the hash code wasn't found, then we have no entry for this key.
    if (index < 0) {
        return index
    }

    // If the key at the returned index matches, that's what we want.
    if (`object` == getArray()[index]) {
        return index
    }

    // Search for a matching key after the index.
    var end: Int
    end = index + 1
    while (end < N && getHashes()[end] == hash) {
        if (`object` == getArray()[end]) return end
        end++
    }

    // Search for a matching key before the index.
    index--
    while (index >= 0 && getHashes()[index] == hash) {
        if (`object` == getArray()[index]) return index
        index--
    }
    return end.inv() // not found
}

fun <E> IndexedArraySet<E>.indexOfNull() = indexOf(null, 0)
