package unnamed

/** The app's R.drawable under the name these files import. */
typealias DialogDrawables = R.drawable
