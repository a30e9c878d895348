package unnamed

/** The app's R.id under the name these files import. */
typealias DialogIds = R.id
