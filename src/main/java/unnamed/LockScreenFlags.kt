package unnamed

/**
 * Switches of the lock-screen start: both off in a release, so the screen-off receiver checks the
 * user's settings before it shows the lock screen, and the default word data is fetched only when missing.
 */
object LockScreenFlags {
    fun isMainThreadShow(): Boolean = false

    fun isForceDownload(): Boolean = false
}
