/*
 * Walks a trie node's buffer, where key-value entries fill the slots before endIndex and child
 * nodes follow up to the buffer's end. Callers step through entries two slots at a time, then
 * through nodes one slot at a time, and reset swaps in another buffer starting from slot zero.
 */
package unnamed

internal abstract class BaseTrieIterator<K : Any?, V : Any?, T : Any?> : Iterator<T> {
    private var endIndex = 0

    var index = 0

    var buffer: Array<Any?> = TrieNode.ue.ua().up()
        private set

    override fun hasNext(): Boolean = hasNextEntry()

    fun nextKey(): K {
        debugAssert(hasNextEntry())

        val key = buffer[index] as K
        return key
    }

    fun currentNode(): TrieNode<out K, out V> {
        debugAssert(hasNextNode())

        val node = buffer[index] as TrieNode<out K, out V>
        return node
    }

    fun hasNextEntry(): Boolean = index < endIndex

    fun hasNextNode(): Boolean {
        debugAssert(index >= endIndex)
        return index < buffer.size
    }

    fun skipEntry() {
        debugAssert(hasNextEntry())
        // Skips both the key slot and its value slot.
        index += 2
    }

    fun skipNode() {
        debugAssert(hasNextNode())
        index++
    }

    fun reset(buffer: Array<Any?>, endIndex: Int): Unit {
        initialize(buffer, endIndex, index = 0)
    }

    fun initialize(
        buffer: Array<Any?>,
        endIndex: Int,
        index: Int,
    ) {
        this.buffer = buffer
        this.endIndex = endIndex
        this.index = index
    }
}
