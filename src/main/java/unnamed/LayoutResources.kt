package unnamed

/** Layout ids of the app's resources. */
typealias LayoutResources = R.layout
