package com.lormetia.translate.analysis

/** The app's event entry: source is [EventTracker]. */
object Analysis {
    val source: EventTracker get() = EventTracker
}
