package unnamed

/** Sets a LiveData's value from any thread: [ListUpdater]. */
typealias LiveDataUtils = ListUpdater
