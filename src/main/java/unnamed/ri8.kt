package unnamed

/** androidx.lifecycle's Observer under the short name its callers use. */
typealias ri8<T> = androidx.lifecycle.Observer<T>
