/*
 * An ordered set whose elements are keys in a map, each paired with a t27 record, with first and
 * last marking the ends. add attaches the new element after last and rewrites last's record.
 * remove deletes the element's entry, rewrites the records its own record points to, and moves
 * first or last when needed. Each change returns a new set built from the updated map. Iteration
 * starts at first and follows the map, and bulk changes go through a k19 builder.
 */
package unnamed

class PersistentSet<E>(
    val first: Any?,
    val last: Any?,
    val nodes: s09<E, t27>
) : t0<E>(), n19<E> {

    override val size: Int
        get() = nodes.size

    override fun contains(element: E): Boolean {
        return nodes.containsKey(element)
    }

    override fun add(element: E): n19<E> {
        // A duplicate returns this same instance, so re-adding an element keeps its original
        // position.
        if (nodes.containsKey(element)) return this
        // The first element becomes both first and last.
        if (isEmpty()) {
            val updated = nodes.ut(element, t27())
            return PersistentSet(element, element, updated)
        }
        val last = this.last as E
        // The !! relies on last always being a key of nodes whenever the set is non-empty.
        val oldLast = nodes[last]!!
        val updated1 = nodes.ut(last, oldLast.ue(element))
        val updated2 = updated1.ut(element, t27(last))
        return PersistentSet(first, element, updated2)
    }

    override fun remove(element: E): n19<E> {
        val node = nodes[element] ?: return this
        var updatedNodes = nodes.uu(element)
        if (node.ub()) {
            val left = updatedNodes[node.ud() as E]!!
            updatedNodes = updatedNodes.ut(node.ud() as E, left.ue(node.uc()))
        }
        if (node.ua()) {
            val right = updatedNodes[node.uc() as E]!!
            updatedNodes = updatedNodes.ut(node.uc() as E, right.uf(node.ud()))
        }
        val newFirst = if (!node.ub()) node.uc() else first
        val newLast = if (!node.ua()) node.ud() else last
        return PersistentSet(newFirst, newLast, updatedNodes)
    }

    override fun iterator(): Iterator<E> {
        return l19(first, nodes)
    }

    /**
     * addAll and removeAll batch their work through one builder seeded from this set instead of
     * chaining single add or remove calls.
     */
    override fun addAll(elements: Collection<E>): n19<E> {
        val b = builder()
        b.addAll(elements)
        return b.build()
    }

    override fun removeAll(elements: Collection<E>): n19<E> {
        val b = builder()
        b.removeAll(elements)
        return b.build()
    }

    override fun builder(): n19.ua<E> {
        return k19(this)
    }

    companion object {
        /**
         * One empty instance is shared across every element type, using uc3.ua as both end
         * markers.
         */
        private val EMPTY = PersistentSet<Nothing>(uc3.ua, uc3.ua, s09.uv.ua())

        fun <E> empty(): n19<E> {
            return EMPTY
        }
    }
}
