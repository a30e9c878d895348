/*
 * Provides a static extension that reverses a mutable list in place, changing the caller's own
 * list.
 */
package unnamed

import java.util.Collections

open class CollectionUtils2: IndexMapper2() {
    public companion object {

        /**
         * 颠倒列表顺序
         */
        @JvmStatic
        fun <T> MutableList<T>.reverseList() {
            Collections.reverse(this)
        }
    }
}
