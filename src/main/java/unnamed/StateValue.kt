package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A value read and compared-and-set atomically, observed as a flow. */
typealias StateValue<T> = MutableStateFlow<T>
