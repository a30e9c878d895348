package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/**
 * A state machine on its own thread named [name]. Messages go to the current state's
 * processMessage; a transition asked for there takes effect once that message is handled: the
 * current state exits, then the new one enters. Messages that arrive before the machine is started
 * are dropped.
 */
open class StateMachine(private val name: String) {
    private val thread = HandlerThread(name).apply { start() }

    private val handler = object : Handler(thread.looper) {
        override fun handleMessage(msg: Message) {
            dispatch(msg)
        }
    }

    private val states = LinkedHashSet<State>()

    private var initialState: State? = null

    @Volatile
    private var current: State? = null

    private var destination: State? = null

    private var debug = false

    /** The state the machine is in, null before it is started. */
    val state: State?
        get() = current

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    fun log(tag: String = name, msg: String) {
        DebugLogger.log(tag, msg)
    }

    fun addState(state: State) {
        states.add(state)
    }

    fun setInitialState(state: State) {
        initialState = state
    }

    /** Enters the initial state on the machine's thread; later calls do nothing. */
    fun startStateMachine() {
        handler.post {
            if (current == null) {
                current = initialState?.also { it.enter() }
            }
        }
    }

    fun delayedStart(delayMillis: Long) {
        handler.postDelayed({ startStateMachine() }, delayMillis)
    }

    fun transitionTo(state: State) {
        destination = state
    }

    fun transitionToState(state: State) = transitionTo(state)

    fun resolveCurrentState(): State? = state

    fun sendMessage(what: Int) {
        handler.sendMessage(handler.obtainMessage(what))
    }

    fun sendMessageDelayed(what: Int, delayMillis: Long) {
        handler.sendMessageDelayed(handler.obtainMessage(what), delayMillis)
    }

    fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    fun setState(what: Int) = sendMessage(what)

    fun sendState(what: Int) = sendMessage(what)

    private fun dispatch(msg: Message) {
        val state = current ?: return
        state.processMessage(msg)
        val target = destination ?: return
        destination = null
        state.exit()
        current = target
        target.enter()
    }
}
