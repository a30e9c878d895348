package unnamed

/** The app's R.dimen under the name these files import. */
typealias DimenResources = R.dimen
