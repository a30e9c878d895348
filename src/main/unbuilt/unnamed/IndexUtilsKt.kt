package unnamed

val byIndex = Comparator<IndexedItem> { a, b ->
    a.index.compareTo(b.index)
}

/**
 * Returns [targetItems] plus the items of [offsetItems] whose index lies in
 * [beginIndex]..[endIndex], sorted by index; empty if [offsetItems] is empty.
 */
fun <T : IndexedItem> collectIndexedInRange(
    beginIndex: Int,
    endIndex: Int,
    offsetItems: List<T>,
    targetItems: List<T>
): List<T> {
    // Empty offsetItems gives an empty list even when targetItems has items.
    if (offsetItems.isEmpty()) return emptyList()
    val result = ArrayList<T>(targetItems)
    for (any in offsetItems) {
        // Both bounds are inclusive, and duplicates of targetItems are not removed.
        if (any.index in beginIndex..endIndex) result.add(any)
    }
    result.sortWith(byIndex)
    return result
}
