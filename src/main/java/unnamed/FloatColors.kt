package unnamed

/** The app's R.color under the name these files import. */
typealias FloatColors = R.color
