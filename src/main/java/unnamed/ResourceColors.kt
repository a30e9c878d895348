package unnamed

/** AndroidX's ContextCompat, used here for colours. */
typealias ResourceColors = androidx.core.content.ContextCompat
