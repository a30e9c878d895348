/*
 * Holds ReleaseListener objects in insertion order and, on notifyReleased, calls onRelease on each
 * from the last added to the first.
 */
package unnamed

import java.util.ArrayList

class ReleaseListenerRegistry {
    val listeners = ArrayList<ReleaseListener>()

    fun addListener(listener: ReleaseListener) {
        listeners.add(listener)
    }

    fun notifyReleased() {
        for (i in listeners.indices.reversed()) {
            val listener = listeners[i]
            listener.onRelease()
        }
    }

    fun removeListener(listener: ReleaseListener) {
        listeners.remove(listener)
    }
}
