package unnamed

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope a list adapter runs its binding work in. */
typealias TaskScope = CoroutineScope
