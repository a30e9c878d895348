package unnamed

/** androidx.lifecycle's Observer under the name callers in this package use. */
typealias ValueObserver<T> = androidx.lifecycle.Observer<T>
