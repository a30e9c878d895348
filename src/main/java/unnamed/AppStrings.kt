package unnamed

/** The app's R.string under the name these files import. */
typealias AppStrings = R.string
