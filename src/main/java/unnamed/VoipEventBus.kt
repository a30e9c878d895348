/*
 * Keeps one process-wide subscriber set, created on the first getInstance call. register adds an
 * object to it and unregister drops it.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/** The call-translation events' subscribers: screens register while they exist. */
class VoipEventBus private constructor() {
    private val subscribers = CopyOnWriteArraySet<Any>()

    fun register(subscriber: Any) {
        subscribers.add(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    companion object {
        /**
         * Renames the private property's getter so it does not clash on the JVM with
         * getInstance().
         */
        @get:JvmName("instanceLazy")
        private val instance by lazy { VoipEventBus() }

        @JvmStatic
        fun getInstance(): VoipEventBus = instance
    }
}
