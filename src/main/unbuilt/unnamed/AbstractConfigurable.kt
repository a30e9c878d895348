/*
 * Keeps an item cache, an externally read-only count and a delay. configure sets an item's easing
 * and returns that item.
 */
package unnamed

abstract class AbstractConfigurable<T, E : ConfigItem<T>> {

    val items: LruCache<E> = createItemCache()

    var count = 0
        private set

    var delayMs: Int = 300

    fun configure(item: E, easing: Easing): E = item.apply {
        setEasing(easing)
    }
}
