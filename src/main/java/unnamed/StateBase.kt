package unnamed

import android.os.Message

/**
 * A [State] that does nothing on enter and exit and handles no message; states override what they use.
 */
open class StateBase : State {
    override fun enter() {}

    override fun exit() {}

    override fun processMessage(message: Message?): Boolean = false
}
