package unnamed

/**
 * What the application does when screen capture has started for a box or grammar request
 * (MediaProjectionService, request 2): the floating ball that was hidden for the permission
 * screen comes back after delayMillis.
 */
interface ProjectionHost {
    fun onRecordingStarted(delayMillis: Int)
}
