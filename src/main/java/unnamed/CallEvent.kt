package unnamed

/** The body of a call-status message on the call socket: the action that changed the call. */
data class CallEvent(val action: String? = null)
