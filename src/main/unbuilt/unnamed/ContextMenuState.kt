/*
 * Holds whether a context menu is closed or open at an offset, keeping the status in a
 * mutableStateOf-backed property. Callers change it only through setMenuStatus and read it through
 * menuStatus.
 */
package unnamed

class ContextMenuState(
    status: Status = Status.Closed,
) {
    private var status: Status by mutableStateOf(status)

    sealed class Status {
        object Closed : Status() {
            override fun toString(): String = "Closed"
        }

        data class Open(val offset: sk8) : Status() {
            /**
             * An unspecified offset is only logged; the Open instance is still created.
             */
            init {
                if (offset.isUnspecified) {
                    logError(
                        message = "ContextMenuState.Status should never be open with an " +
                                "unspecified offset. Use ContextMenuState.Status.Closed instead.",
                    )
                }
            }
        }
    }

    fun setMenuStatus(status: Status) {
        this.status = status
    }

    fun menuStatus(): Status = status

    /**
     * Equality and hashCode depend only on status. Closed is a single object, and Open is a data
     * class, so equal offsets compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ContextMenuState) return false
        return other.status == status
    }

    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String = "ContextMenuState(status=$status)"

}
