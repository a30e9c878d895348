package unnamed

import java.util.Arrays
import java.util.Collections
import kotlin.collections.builders.ListBuilder

@PublishedApi
internal fun <E> build(builder: MutableList<E>): List<E> = (builder as ListBuilder<E>).build()

// Reuses the array when it already is an Object[] and reuse is allowed, otherwise copies it into one.
@PublishedApi
internal fun <T> Array<out T>.copyToObjectArray(isVarargs: Boolean): Array<Any?> {
    // Only varargs arrays whose runtime type is exactly Object[] skip the copy. A String[] is
    // always copied.
    if (isVarargs && this::class.java == Array<Any?>::class.java) return this as Array<Any?>
    return Arrays.copyOf(this, this.size, Array<Any?>::class.java)
}

@PublishedApi
internal fun <E> createListBuilder(): MutableList<E> = ListBuilder()

@PublishedApi
internal fun <E> createListBuilder(capacity: Int): MutableList<E> = ListBuilder(capacity)

// Sets the slot at index to null when it lies inside the array.
public fun <T> clearAt(index: Int, array: Array<T?>): Array<T?> {
    // An index at or past the size is ignored. A negative index throws.
    if (index < array.size) array[index] = null
    return array
}

public fun <T> Iterable<T>.shuffledCopy(): List<T> {
    // Shuffles a new mutable copy, so the receiver keeps its order.
    return toMutableList().apply { Collections.shuffle(this) }
}

public fun <T> singletonList(element: T): List<T> {
    return Collections.singletonList(element)
}
