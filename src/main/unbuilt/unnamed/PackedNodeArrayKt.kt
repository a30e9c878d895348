/*
 * Stores nodes in a flat IntArray, five ints per node: location, a flag word, spanCount, size and
 * endOffset. In the flag word, bit 30 marks a two-char start tag, bit 29 a two-char end tag and
 * bit 28 a span tag, bits 27 and 26 hold flags B and A, and bits 0 to 25 hold a value. The
 * internal functions forward to private implementations. A separate binary search runs over a
 * FixupValue list, which must be sorted by adjusted location.
 */
package unnamed

import java.util.ConcurrentModificationException

// Each node takes five consecutive ints in the array.

private val EMPTY_LONGS: LongArray = LongArray(0)

internal fun IntArray.getEndIndex(index: Int): Int = computeEndIndex(index)

internal fun ArrayList<FixupValue>.getNodeAt(location: Int, textLength: Int): FixupValue? = findNodeAt(location, textLength)

/**
 * Returns one shared zero-length array instead of allocating a new one on each call.
 */
internal fun getEmptyArray(): LongArray = EMPTY_LONGS

internal fun IntArray.getNodeSize(index: Int): Int = readNodeSize(index)

internal fun IntArray.initNode(
    index: Int,
    location: Int,
    hasTwoCharsStartTag: Boolean,
    hasTwoCharsEndTag: Boolean,
    hasSpanTag: Boolean,
    spanCount: Int,
    endOffset: Int,
) {
    writeNode(index, location, hasTwoCharsStartTag, hasTwoCharsEndTag, hasSpanTag, spanCount, endOffset)
}

internal fun ArrayList<FixupValue>.findInsertionIndex(location: Int, textLength: Int): Int = findInsertionPoint(location, textLength)

internal fun IntArray.getStartOffset(index: Int): Int = readStartOffset(index)

internal fun ArrayList<FixupValue>.binarySearchNode(location: Int, textLength: Int): Int = binarySearchNodes(location, textLength)

internal fun IntArray.getNodeLength(index: Int): Int = readNodeLength(index)

internal fun IntArray.setNodeFlagA(index: Int, flag: Boolean) {
    writeNodeFlagA(index, flag)
}

internal fun IntArray.setNodeSize(index: Int, size: Int) {
    writeNodeSize(index, size)
}

internal fun IntArray.setNodeFlagB(index: Int, flag: Boolean) {
    writeNodeFlagB(index, flag)
}

internal fun IntArray.setNodeValue(index: Int, value: Int) {
    writeNodeValue(index, value)
}

private fun IntArray.computeEndIndex(index: Int): Int {
    // An index past the last whole node yields the array size.
    if (index * 5 >= size) return size
    // Adds the start-tag and end-tag bits to endOffset. For example, with endOffset 10 and both
    // bits set, shr 29 gives 0b11, so the result is 12.
    return get(index * 5 + 4) + (get(index * 5 + 1) shr 29).countOneBits()
}

private fun ArrayList<FixupValue>.findNodeAt(location: Int, textLength: Int): FixupValue? {
    val found = binarySearchNodes(location, textLength)
    return if (found >= 0) get(found) else null
}

private fun IntArray.readNodeSize(index: Int): Int = this[index * 5 + 3]

/**
 * Starts a node with size 0 and flags A and B cleared, and writes the three tag flags into the
 * flag word.
 */
private fun IntArray.writeNode(
    index: Int,
    location: Int,
    hasTwoCharsStartTag: Boolean,
    hasTwoCharsEndTag: Boolean,
    hasSpanTag: Boolean,
    spanCount: Int,
    endOffset: Int,
) {
    set(index * 5, location)
    set(
        index = index * 5 + 1,
        value = (if (hasTwoCharsStartTag) 1 shl 30 else 0) or
            (if (hasTwoCharsEndTag) 1 shl 29 else 0) or
            (if (hasSpanTag) 1 shl 28 else 0),
    )
    set(index = index * 5 + 2, value = spanCount)
    set(index = index * 5 + 3, value = 0)
    set(index = index * 5 + 4, value = endOffset)
}

private fun ArrayList<FixupValue>.findInsertionPoint(location: Int, textLength: Int): Int {
    val found = binarySearchNodes(location, textLength)
    // On a match this returns the matching index, so the new node goes before it. Otherwise the
    // negative result is turned back into the insertion point.
    return if (found >= 0) found else -(found + 1)
}

/**
 * Counts only the start-tag bit, so endOffset 10 with that bit set gives 11.
 */
private fun IntArray.readStartOffset(index: Int): Int =
    this[index * 5 + 4] + (this[index * 5 + 1] shr 30).countOneBits()

private fun ArrayList<FixupValue>.binarySearchNodes(location: Int, textLength: Int): Int {
    var low = 0
    var high = size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val rawLocation = get(mid).location
        // A negative location counts back from the text end; with textLength 20, -3 becomes 17.
        val adjusted = if (rawLocation < 0) rawLocation + textLength else rawLocation
        when {
            adjusted < location -> low = mid + 1
            adjusted > location -> high = mid - 1
            else -> return mid
        }
    }
    // On a miss the result is encoded as -(insertion point + 1). For example, searching [2, 5, 9]
    // for 6 ends with low 2 and returns -3.
    return -(low + 1)
}

/**
 * Also counts the span-tag bit; flags A and B sit below bit 28, so they never change this result.
 */
private fun IntArray.readNodeLength(index: Int): Int =
    this[index * 5 + 4] + (this[index * 5 + 1] shr 28).countOneBits()

internal fun throwConcurrentModificationException(): Nothing {
    throw ConcurrentModificationException()
}

private fun IntArray.writeNodeFlagA(index: Int, flag: Boolean) {
    // The mask clears only bit 26 before the new flag is ORed in.
    this[index * 5 + 1] = (this[index * 5 + 1] and 0xFBFFFFFF.toInt()) or (if (flag) 1 shl 26 else 0)
}

private fun IntArray.writeNodeSize(index: Int, size: Int) {
    this[index * 5 + 3] = size
}

private fun IntArray.writeNodeFlagB(index: Int, flag: Boolean) {
    // The mask clears only bit 27, leaving the tags and flag A untouched.
    this[index * 5 + 1] = (this[index * 5 + 1] and 0xF7FFFFFF.toInt()) or (if (flag) 1 shl 27 else 0)
}

private fun IntArray.writeNodeValue(index: Int, value: Int) {
    // Keeps bits 26 to 31 (the flags and tags) and ORs the value into the cleared low bits.
    this[index * 5 + 1] = (this[index * 5 + 1] and 0xFC000000.toInt()) or value
}
