package unnamed

/** Replaces the whole content of this list with [items]. */
fun <T> MutableList<T>.replaceAllWith(items: Collection<T>) {
    clear()
    addAll(items)
}

/** A snapshot of this list that later changes to it don't touch. */
fun <T> List<T>.copyToList(): List<T> = ArrayList(this)
