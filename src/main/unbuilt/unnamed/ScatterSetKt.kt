/*
 * Factory helpers for androidx scatter sets; emptyScatterSet hands out one shared instance cast to
 * the requested element type.
 */
package unnamed

import androidx.collection.MutableScatterSet
import androidx.collection.ScatterSet

@JvmField
public val EMPTY_SET: MutableScatterSet<Any> = MutableScatterSet(0)

public fun <E : Any> emptyScatterSet(): ScatterSet<E> = EMPTY_SET as ScatterSet<E>

public fun <E> mutableScatterSet(): MutableScatterSet<E> = MutableScatterSet<E>()

public fun <E> mutableScatterSetOf(element1: E, element2: E): MutableScatterSet<E> {
  // Equal elements collapse into one entry.
  val set = MutableScatterSet<E>(2)
  set.add(element1)
  set.add(element2)
  return set
}
