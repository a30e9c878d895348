package unnamed

/** The floating box [DrawBox], under the name its implementation uses. */
typealias FloatingBoxController = DrawBox
