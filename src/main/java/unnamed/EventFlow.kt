package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A stream of events: each one reaches the collectors active when it is emitted, none is replayed. */
class EventFlow<T> : MutableSharedFlow<T> by MutableSharedFlow(
    extraBufferCapacity = 64,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)
