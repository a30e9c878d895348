package unnamed

/** Dimension ids of the app's resources. */
typealias OverlayDimen = R.dimen
