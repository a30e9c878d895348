package unnamed

/**
 * Equality policy that treats two values as equal when [equals][Any.equals] says so.
 */
object StructuralEqualityPolicy : PairMatcher<Any?> {
    /**
     * Uses ==, so two nulls match and null never matches a non-null value.
     */
    override fun matches(first: Any?, second: Any?): Boolean = first == second

    override fun toString(): String = "StructuralEqualityPolicy"
}
