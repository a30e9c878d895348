package unnamed

/** Layout ids of the app's resources. */
typealias LayoutIds = R.layout
