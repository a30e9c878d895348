/*
 * Identifies a group by its parent's identity plus its index under that parent, and both values
 * take part in equality and hashing.
 */
package unnamed

internal class SlotTableGroupIdentity(
    private val parentIdentity: Any,
    private val index: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlotTableGroupIdentity) return false
        if (parentIdentity != other.parentIdentity) return false
        return index == other.index
    }

    /**
     * For example, a parent hash of 10 and an index of 2 give 10 * 31 + 2 = 312.
     */
    override fun hashCode(): Int = parentIdentity.hashCode() * 31 + index.hashCode()

    override fun toString(): String =
        "SourceInformationSlotTableGroupIdentity(parentIdentity=$parentIdentity, index=$index)"
}
