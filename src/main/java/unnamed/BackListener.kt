package unnamed

/**
 * Set on an edit text to hear the back key while it has focus. Nothing in this build sets one or
 * calls it, so it declares no event yet.
 */
interface BackListener
