package unnamed

/** The debug log [Logger2], under the name the floating voice translate logs with. */
typealias DebugLog = Logger2
