package unnamed

/** View ids of the app's resources. */
typealias OverlayViewIds = R.id
