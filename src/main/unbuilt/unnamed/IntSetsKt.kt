package unnamed

/**
 * Shared by every getEmptySet call, so any change made to it would show in all of them.
 */
internal val EMPTY_SET: IntSet = IntHeapStorage(0)

/**
 * Returns the shared empty set.
 */
public fun getEmptySet(): IntSet = EMPTY_SET

/**
 * Returns a new set with only the specified element.
 */
public fun singletonSet(element: Int): IntSet = element.createSingleton()

/**
 * Returns a new set with the given elements.
 */
public fun setOf(vararg elements: Int): IntSet = IntHeapStorage(elements.size).apply {
    // size is still 0 here, so the elements go in from the start.
    addAll(size, elements)
}

/**
 * Returns a new mutable set holding only the given element.
 */
public fun Int.createSingleton(): IntHeapStorage = IntHeapStorage(capacity = 1).apply {
    add(this@createSingleton)
}
