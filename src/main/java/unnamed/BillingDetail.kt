/*
 * Holds an optional list of product info items; equality and hash code depend only on that list,
 * and a null list hashes to 0.
 */
package unnamed

class BillingDetail(
    val items: List<RuProductInfo2>?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingDetail) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int = items?.hashCode() ?: 0

    override fun toString(): String = "RuBillingDetail(list=$items)"
}
