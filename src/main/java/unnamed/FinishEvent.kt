package unnamed

/** Posted when the voice permission screen closes: whether the permissions it asked for were granted. */
class FinishEvent(val isSuccess: Boolean)
