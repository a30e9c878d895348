package unnamed

/** kotlinx.coroutines' CoroutineScope under the name its callers import. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
