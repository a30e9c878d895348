package unnamed

/** The app's logger under the name the overlay code uses: [Logger2]. */
typealias OverlayLogger = Logger2
