package unnamed

/** Runs [action] in place (the error-tracking scope's report step). */
inline fun runAction(action: () -> Unit) = action()
