package unnamed

/** AndroidX's ActivityCompat under the name its callers import. */
typealias ActivityCompat = androidx.core.app.ActivityCompat
