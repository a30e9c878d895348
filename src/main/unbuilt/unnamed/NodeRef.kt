/*
 * Gives a lazy view of one node in a ComposeApplier's packed int table and reads the table on each
 * access. metadata and iterator compare the table's modCount with the one captured at creation and
 * throw on a mismatch; the other properties read without that check.
 */
package unnamed

// Each node takes 5 ints in nodeFlags: key at offset 0, flags at offset 1, node slot at offset 4.
class NodeRef(
    val table: ComposeApplier,
    val index: Int,
    private val expectedModCount: Int,
) : KeyedNodeEntry, Iterable<KeyedNodeEntry> {
    override val key: Any?
        get() = if (table.nodeFlags[index * 5 + 1] and 0x20000000 != 0) {
            table.values[getStartOffset(table.nodeFlags, index)]!!
        } else {
            table.nodeFlags[index * 5]
        }

    override val metadata: Any?
        get() {
            checkModCount()
            return table.read { it.valueAt(index) }
        }

    override val data: Iterable<Any?>
        get() {
            val node = table.entryAt(index)
            return if (node != null) {
                ValueIterable(table, index, node)
            } else {
                RangeIterator(table, index)
            }
        }

    override val children: Iterable<KeyedNodeEntry>
        get() = this

    override val node: Any?
        get() = if (table.nodeFlags[index * 5 + 1] and 0x40000000 != 0) {
            table.values[table.nodeFlags[index * 5 + 4]]
        } else null

    override val label: String?
        get() = table.entryAt(index)?.label

    override fun iterator(): Iterator<KeyedNodeEntry> {
        checkModCount()
        val node = table.entryAt(index)
        return if (node != null) {
            NodeIterator(table, index, node, IndexFetcher(index))
        } else {
            ItemIterator(table, index + 1, index + getNodeSize(table.nodeFlags, index))
        }
    }

    private fun checkModCount() {
        if (table.modCount != expectedModCount) {
            throwConcurrentModification()
        }
    }
}
