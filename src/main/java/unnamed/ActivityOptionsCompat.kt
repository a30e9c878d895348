package unnamed

/** AndroidX's ActivityOptionsCompat under the name its callers import. */
typealias ActivityOptionsCompat = androidx.core.app.ActivityOptionsCompat
