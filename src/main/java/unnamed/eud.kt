package unnamed

/** androidx.lifecycle's ViewModel under the short name its callers extend. */
typealias eud = androidx.lifecycle.ViewModel
