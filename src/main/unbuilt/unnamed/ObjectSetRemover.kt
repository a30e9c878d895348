package unnamed

import androidx.compose.ui.layout.ut

internal class ObjectSetRemover(private val keySelector: KeySelector) : ut {
    // Counters to update as we traverse the set of entries
    private val counts = mutableObjectIntMapOf<Any?>()

    override fun ua(ids: ut.ua) {
        // Counts start fresh on each call, so limits never carry over between calls.
        counts.clear()
        // At most seven elements per key survive, in traversal order. Later ones are removed.
        ids.uc().forEach { element ->
            val key = keySelector.selectKey(element)
            val count = counts.getOrDefault(key, 0)
            if (count == 7) { // seven elements with this key are already kept
                ids.remove(element)
            } else { // count the element for its key and move on
                counts[key] = count + 1
            }
        }
    }

    /**
     * Two elements match when their selected keys are equal.
     */
    override fun ub(first: Any?, second: Any?) = keySelector.selectKey(first) == keySelector.selectKey(
        second
    )
}
