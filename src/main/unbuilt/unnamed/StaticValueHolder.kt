/*
 * Supplies a fixed value: resolve ignores the storage it gets, and two holders are equal when
 * their values are equal.
 */
package unnamed

internal class StaticValueHolder<T>(
    val value: T
) : Supplier<T> {
    override fun resolve(storage: SlotStorage): T = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StaticValueHolder<*>) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0.
        return value.hashCode()
    }

    override fun toString(): String {
        return "StaticValueHolder(value=$value)"
    }
}
