package unnamed

/** Layout ids of the app's resources. */
typealias OverlayLayouts = R.layout
