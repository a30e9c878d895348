/*
 * Keeps the given index when the key is null, the source is empty, or the key still sits at that
 * index. Otherwise it looks the key up.
 */
package unnamed

fun findItemIndex(itemSource: IndexedItemSource, key: Any?, index: Int): Int {
    if (key == null) {
        return index
    }
    if (itemSource.getItemCount() == 0) {
        return index
    }
    if (index < itemSource.getItemCount() && key == itemSource.getKey(index)) {
        return index
    }
    val foundIndex = itemSource.getIndex(key)
    // -1 means the key was not found, so the original index is kept.
    return if (foundIndex != -1) {
        foundIndex
    } else {
        index
    }
}
