package unnamed

/** View ids of the app's resources. */
typealias ResIds = R.id
