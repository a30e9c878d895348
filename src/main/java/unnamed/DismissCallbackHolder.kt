package unnamed

/**
 * The dismiss action of the quick input-translate dialog while it is attached, so that other code
 * can close it; null when no such dialog is shown.
 */
object DismissCallbackHolder {
    @Volatile
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }
}
