package unnamed

/** Matches every character of one closed range, first..last. */
class CharMatcher(private val first: Char, private val last: Char) {
    fun matches(c: Char): Boolean = c in first..last
}
