/*
 * Builds read-only sets through Kotlin's internal SetBuilder, which is why invisible-member checks
 * are suppressed. A set from newSetBuilder is filled and then passed to buildSet, which casts it
 * back to SetBuilder, so any other Set throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Collections
import kotlin.collections.builders.SetBuilder

internal object ObjectSets {
    inline fun <E> buildSet(builder: Set<E>): Set<E> {
        return (builder as SetBuilder<E>).build()
    }

    inline fun <E> newSetBuilder(): Set<E> {
        return SetBuilder()
    }

    inline fun <E> newSetBuilder(capacity: Int): Set<E> {
        return SetBuilder(capacity)
    }

    inline fun <T> singletonSet(element: T): Set<T> {
        return Collections.singleton(element)
    }
}
