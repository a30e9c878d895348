package unnamed

/**
 * The auto-focus marker a camera view is given (CameraView.autoFocusMarker). The camera view of
 * this build focuses on a tap without drawing a marker, so the marker holds no state.
 */
class CameraFocusMarker
