package unnamed

/** Builds the key-value pairs of analytics parameters. */
object PairFactory {
    @JvmStatic
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)
}
