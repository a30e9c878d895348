/*
 * Passes each accepted value to a replaceable Consumer, and throws NullPointerException if accept
 * runs while none is set.
 */
package unnamed

import io.reactivex.functions.Consumer

open class ListenerForwarder<T> : Consumer<T> {
    private var listener: Consumer<T>? = null

    override fun accept(t: T) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(t)
    }

    fun setListener(listener: Consumer<T>?) {
        this.listener = listener
    }
}
