package unnamed

/** String ids of the app's resources. */
typealias NotificationStrings = R.string
