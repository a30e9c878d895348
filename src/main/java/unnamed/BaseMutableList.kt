/*
 * Abstract mutable list: subclasses supply size, get, indexed add, set and removeAt, and
 * java.util.AbstractList derives the other list operations from them.
 */
package unnamed

import java.util.AbstractList

abstract class BaseMutableList<E> : AbstractList<E>(), MutableList<E> {
    abstract override fun add(index: Int, element: E)
    abstract override val size: Int
    abstract override fun set(index: Int, element: E): E
    abstract override fun removeAt(index: Int): E
}
