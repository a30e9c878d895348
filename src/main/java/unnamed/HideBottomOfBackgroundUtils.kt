package unnamed

/** Whether the login bottom-sheet screen is up over the screen behind it. */
object HideBottomOfBackgroundUtils {
    @Volatile
    private var active = false

    fun setActive(active: Boolean) {
        this.active = active
    }
}
