package unnamed

/**
 * Gives access to the groups of a composition.
 */
class CompositionHandle(val composition: Composition2) : ComposeWrapper {

    override fun equals(other: Any?): Boolean {
        return other is CompositionHandle && composition == other.composition
    }

    /**
     * The hash uses only composition, consistent with equals.
     */
    override fun hashCode(): Int {
        return composition.hashCode() * 31
    }

    fun getTable(): CompositionTable {
        // Throws ClassCastException unless composition is a ComposeCompositionImpl.
        return (composition as ComposeCompositionImpl).getTable()
    }

    /**
     * The table is read afresh on each access.
     */
    override val children: Iterable<KeyedNodeEntry>
        get() = getTable().children
}
