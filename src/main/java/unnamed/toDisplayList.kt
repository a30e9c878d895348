package unnamed

/** The array as a list, which prints its items (an array prints only its identity). */
fun <T> Array<T>.toDisplayList(): List<T> = toList()
