/*
 * A Handler on the given looper, the main one by default, that passes each message to a listener
 * it holds only weakly.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 自定义Handler类
 *
 */
class WeakHandler(looper: Looper = Looper.getMainLooper(), listener: MessageListener? = null) : Handler(looper) {
    private val listenerRef: WeakReference<MessageListener>?

    init {
        if (listener != null) {
            Logger4.debug("WeakHandler", "weakRef")
            listenerRef = WeakReference(listener)
        } else {
            listenerRef = null
        }
    }


    override fun handleMessage(msg: Message) {
        Logger4.debug("WeakHandler", "handleMessage weakRef:${listenerRef?.get()}")

        // Once the listener is collected, or when none was given, messages are dropped without any
        // call.
        listenerRef?.get()?.handleMessage(msg)
    }


    interface MessageListener {
        fun handleMessage(msg: Message)
    }
}
