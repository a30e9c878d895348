package unnamed

/** The log event of the error tracker: EventBuilder under the name ErrorTracker gives it. */
typealias EventLogger = EventBuilder
