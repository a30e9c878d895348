/*
 * Steps through a ComposeApplier's node array from index to size, jumping by each node's size and
 * returning a NodeRef per step; a locked applier or changed modCount throws.
 */
package unnamed

class ItemIterator(
    val list: ComposeApplier,
    var index: Int,
    val size: Int
) : Iterator<KeyedNodeEntry> {

    val modCount: Int = list.modCount

    init {
        if (list.isLocked) throwConcurrentModification()
    }

    override fun hasNext(): Boolean = index < size

    override fun next(): KeyedNodeEntry {
        checkForComodification()
        val thisIndex = index
        index = getNodeSize(list.nodeArray(), thisIndex) + index
        return NodeRef(list, thisIndex, modCount)
    }

    fun checkForComodification() {
        if (list.modCount != modCount) {
            throwConcurrentModification()
        }
    }
}
