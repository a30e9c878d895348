package unnamed

/** The app's logger under another name: [Logger2]. */
typealias LogUtil = Logger2
