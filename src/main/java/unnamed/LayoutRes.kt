package unnamed

/** Layout ids of the app's resources. */
typealias LayoutRes = R.layout
