/*
 * Records operations in two FixupLists. Each insertNode2 pushes a start-tagged node holding
 * factory, index and anchor into fixups. It also pushes an end-tagged node holding index and
 * anchor into pendingFixups, where it waits for endNodeInsert2. addFixup refuses to run while
 * anything is pending, so insert and end calls must balance first. isEmpty checks fixups only.
 */
package unnamed

class FixupTree: FixupBase() {

    val fixups = FixupList()

    /**
     * Operations held back until [endNodeInsert2] moves them into [fixups].
     */
    val pendingFixups = FixupList()

    /**
     * 直接全部刷新！
     */
    fun flushPending() {
        // Pending operations are flushed before the realized ones.
        pendingFixups.flush()

        fixups.flush()
    }

    fun insertNode2(factory: () -> Any?, index: Int, anchor: FixupAnchor) {
        fixups.run {
            pushTag(FixupTypes.FixupTagStart)
            pushNode().run {
                setValue(FixupTypes.FixupIndexes.of(0), factory)

                // the insert index is stored as the operation's int argument
                values[top - (nodes[count - 1].length())] = index

                setValue(FixupTypes.FixupIndexes.of(1), anchor)
            }

            endTag(FixupTypes.FixupTagStart)
        }

        pendingFixups.run {
            pushTag(FixupTypes.FixupTagEnd)
            pushNode().run {

                // The pending node stores the same insert index, in the slot computed the same way
                // as above.
                values[top - (nodes[count - 1].length())] = index

                setValue(FixupTypes.FixupIndexes.of(0), anchor)
            }

            endTag(FixupTypes.FixupTagEnd)
        }
    }

    fun endNodeInsert2() {
        if (!pendingFixups.hasNodes()) {
            // Reached when endNodeInsert2 is called more often than insertNode2.
            fail("Cannot end node insertion, there are no pending operations that can be realized.")
        }

        pendingFixups.pushInto(fixups)
    }

    fun addFixup(
        parent: FixupTarget<*>,
        ls: FixupSlot,
        ri: ListenerRegistry,
        policy: FixupInsertPolicy
    ) {
        if (!pendingFixups.isClear()) {
            fail("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?")
        }
        fixups.addFixup(parent, ls, ri, policy)
    }

    fun isEmpty(): Boolean = fixups.isClear()

    /**
     * Lambda fixups go straight into fixups as value-tagged nodes holding the value and fn,
     * bypassing the pending list.
     */
    fun <V, T> addLambdaFixup(value: V, fn: (node: T, value: V) -> Unit) {
        fixups.run {
            pushTag(FixupTypes.FixupTagValue)
            pushNode().run {
                setValue(FixupTypes.FixupIndexes.of(0), value)
                setValue(FixupTypes.FixupIndexes.of(1), fn)
            }
            endTag(FixupTypes.FixupTagValue)
        }
    }
}
