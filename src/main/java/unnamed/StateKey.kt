package unnamed

/**
 * Neither key class overrides equals, so two keys holding the same value are not equal.
 * StringKey's value defaults to null.
 */
sealed interface StateKey {

    /** Identifies state by a string. */
    class StringKey(val value: String? = null) : StateKey

    /** Identifies state by a Long. */
    class LongKey(val value: Long) : StateKey
}
