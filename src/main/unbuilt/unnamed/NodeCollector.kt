/*
 * Walks up from a starting index through parent indices, pairing each node with a value and
 * handing both to a builder that produces stack-trace frames. Other functions search a cursor for
 * a marker group matching an anchor, or for the first value that satisfies a predicate. Functions
 * that open a cursor from a RequestContext close it in a finally block.
 */
package unnamed

import androidx.compose.runtime.ub

internal fun collectNodes(reader: TableCursor): List<ComposeStackTraceFrame> {
    if (reader.isEmpty || reader.size == 0) return emptyList()
    val builder = TableNodeBuilder(reader)
    var current = reader.startIndex()
    var value: Any? = reader.startValue()
    while (current >= 0) {
        builder.add(reader.nodes().nodeAt(current), value)

        // Each ancestor is paired with the value read at its child. For example, start 7 with
        // parent 3: node 7 gets startValue, node 3 gets valueAt(7), and parent -1 ends the loop.
        value = reader.valueAt(current)
        current = reader.parentIndex(current)
    }
    return builder.build()
}

internal fun collectNodesFrom(
    table: FixupSlot,
    value: Any? = null,
    index: Int = table.lastIndex(),
    parent: Int? = null
): List<ComposeStackTraceFrame> {
    if (table.isEmpty || table.size == 0) return emptyList()
    val builder = ForwardingAdapter(table)
    var current = index
    // The parent chain follows nextIndex. An explicit parent takes precedence, then defaultIndex
    // when it is non-negative.
    var parentIndex = parent ?: if (table.defaultIndex < 0) table.nextIndex(index) else table.defaultIndex
    var currentValue = value ?: table.initialValue(index)
    while (current >= 0) {
        builder.add(table.nodeAt(current), currentValue)
        currentValue = table.valueOf(current)
        current = parentIndex
        // Once current is negative the loop ends, so nextIndex is never called with a negative
        // index.
        parentIndex = if (current >= 0)
            table.nextIndex(parentIndex)
        else
            parentIndex
    }
    return builder.build()
}

internal fun collectNodesBackward(
    reader: TableCursor,
    index: Int,
    updating: Any?
): List<ComposeStackTraceFrame> {
    // Unlike collectNodes there is no empty check, so index must be valid for reader.
    val builder = TableNodeBuilder(reader)
    var current = index
    var value: Any? = updating
    var parentIndex = reader.parentIndex(current)
    var parentValue = reader.valueAt(current)
    while (current >= 0) {
        builder.add(reader.nodes().nodeAt(current), value)

        // Each node is paired with the value read at the previous (child) position
        value = parentValue
        if (parentIndex >= 0) {
            parentValue = reader.valueAt(parentIndex)
            current = parentIndex
            parentIndex = reader.parentIndex(current)
        } else {
            current = parentIndex
        }
    }
    return builder.build()
}

internal fun findPositionOf(context: RequestContext, anchor: ub): Int? {
    val reader = context.openCursor()
    return try {
        findPositionInRange(
            reader = reader,
            anchor = anchor,
            start = 0,
            end = reader.size,
        )
    } finally {
        reader.close()
    }
}

internal fun findPositionInRange(
    reader: TableCursor,
    anchor: ub,
    start: Int,
    end: Int,
): Int? {
    var current = start
    while (current < end) {
        // groupSize skips the whole subtree, so the loop visits siblings only; size 5 at group 0
        // puts the children at 1..4 and the next sibling at 5.
        val nextSlot = current + reader.groupSize(current)
        if (reader.hasAux(current) &&
            reader.groupKey(current) == 206 &&
            reader.groupObjectKey(current) == sourceInformationMarkerKey
        ) {
            val marker = reader.slot(current, 0) as? MarkerValue
            if (marker?.anchor() == anchor) {
                return current
            }
        }

        // Only node groups are searched recursively; children of other groups are skipped.
        if (reader.isNode(current)) {
            findPositionInRange(reader, anchor, current + 1, nextSlot)?.let {
                return it
            }
        }
        current = nextSlot
    }
    return null
}

internal fun findFirstMatch(
    context: RequestContext,
    predicate: (Any?) -> Boolean,
): NodePosition? {
    val reader = context.openCursor()
    try {
        var current = 0
        while (current < context.size()) {
            if (reader.hasValue(current) && predicate(reader.valueOf(current))) {
                // A match on the group's own value reports nodeSlot null, while slot matches
                // report the offset.
                return NodePosition(
                    groupSlot = current,
                    nodeSlot = null,
                )
            }

            // repeat is inline, so return inside it exits findFirstMatch directly.
            repeat(reader.childCount(current)) { offset ->
                if (predicate(reader.slot(current, offset))) {
                    return NodePosition(
                        groupSlot = current,
                        nodeSlot = offset,
                    )
                }
            }
            current++
        }
        return null
    } finally {
        reader.close()
    }
}
