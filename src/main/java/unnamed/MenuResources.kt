package unnamed

/** Menu ids of the app's resources. */
typealias MenuResources = R.menu
