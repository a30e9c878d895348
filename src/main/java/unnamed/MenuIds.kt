package unnamed

/** Menu item ids of the app's resources. */
typealias MenuIds = R.id
