package unnamed

/**
 * Shared flags: whether the soft keyboard of the translated app is showing, and whether a screen
 * that covers the app (the security policy sheet) is open, so guides wait.
 */
object KeyboardState {

    @Volatile
    private var showing = false

    @Volatile
    private var active = false

    @JvmStatic
    fun isShowing(): Boolean = showing

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        showing = enabled
    }

    @JvmStatic
    fun setHidden(hidden: Boolean) {
        showing = !hidden
    }

    @JvmStatic
    fun isVisible(): Boolean = active

    @JvmStatic
    fun setActive(isActive: Boolean) {
        active = isActive
    }
}
