package unnamed

/** [SpaceItemDecoration] under the name the camera lookup imports. */
typealias ItemSpacing = SpaceItemDecoration
