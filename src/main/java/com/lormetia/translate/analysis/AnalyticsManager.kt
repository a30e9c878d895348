package com.lormetia.translate.analysis

/** The app's event entry [EventTracker], under the name these callers use. */
typealias AnalyticsManager = EventTracker
