package unnamed

/** kotlinx.coroutines' CoroutineScope under the short name its callers use. */
typealias w52 = kotlinx.coroutines.CoroutineScope
