package unnamed

/** String ids of the app's resources. */
typealias OverlayStringResources = R.string
