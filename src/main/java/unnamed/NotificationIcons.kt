package unnamed

/** Drawable ids of the app's resources. */
typealias NotificationIcons = R.drawable
