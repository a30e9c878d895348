package unnamed

/** Set when the system language changed while the app was running. */
object LanguageChangeState {
    @Volatile
    var changed = false
        private set

    fun setChanged(changed: Boolean) {
        this.changed = changed
    }
}
