package unnamed

/** Told which mode the floating menu's user picked. */
interface ModeListener {
    fun onclickMode(mode: String)

    /** The menu's name for the same call. */
    fun onModeSelected(mode: String) = onclickMode(mode)
}
