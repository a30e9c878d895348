package unnamed

/**
 * Windows the dashboard keeps over other apps. None is added by any screen of this build, so
 * release() has nothing to remove.
 */
object FloatWindowManager {
    fun release() {
    }
}
