/*
 * Keeps observers indexed both by value holder and by each observer's owner node, so lookups work
 * from either side; add writes both maps and clear empties both.
 */
package unnamed

class StateObserverRegistry {
    private val observersByHolder = MultiValueMap<ComposeValueHolder<Any>, StateObserver>()
    private val holdersByNode = MultiValueMap<ComposeNode, ComposeValueHolder<Any>>()

    operator fun contains(holder: ComposeValueHolder<Any>): Boolean {
        return holder in observersByHolder
    }

    fun remove(holder: ComposeValueHolder<Any>): StateObserver {
        val observer = observersByHolder.um(holder)
        // Once no holder has observers left, the node index is dropped entirely.
        if (observersByHolder.isEmpty()) holdersByNode.clear()

        return observer
    }

    fun add(holder: ComposeValueHolder<Any>, observer: StateObserver) {
        observersByHolder.add(holder, observer)
        holdersByNode.add(observer.owner, holder)
    }

    fun clear() {
        observersByHolder.clear()
        holdersByNode.clear()
    }

    fun removeAllFor(node: ComposeNode) {
        holdersByNode.forEachValue(node) { holder ->
            observersByHolder.un(holder) { it.owner == node }
        }
    }
}
