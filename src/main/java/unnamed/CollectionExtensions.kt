package unnamed

/** The first and last element of a list, or null when it is empty. */
object CollectionExtensions {
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()

    fun <T> lastOrNull(list: List<T>): T? = list.lastOrNull()
}
