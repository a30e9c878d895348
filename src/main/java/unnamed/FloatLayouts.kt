package unnamed

/** The app's R.layout under the name these files import. */
typealias FloatLayouts = R.layout
