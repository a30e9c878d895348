package unnamed

import android.os.Message

/**
 * A state of a [StateMachine]: entered when the machine moves to it, left when it moves on, and
 * asked to handle each message that arrives meanwhile.
 */
interface State {
    fun enter()

    fun exit()

    /** True when the message was handled. */
    fun processMessage(message: Message?): Boolean
}
