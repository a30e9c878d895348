package unnamed

/** Style ids of the app's resources. */
typealias OverlayStyles = R.style
