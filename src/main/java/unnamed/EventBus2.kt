package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app's in-process event stream: every posted event reaches each collector that is collecting
 * at that time; nothing is replayed to later collectors.
 */
object EventBus2 {

    private val flow = MutableSharedFlow<Any>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    @JvmStatic
    fun post(event: Any) {
        flow.tryEmit(event)
    }

    @JvmStatic
    fun postEvent(event: Any) = post(event)

    suspend fun emit(event: Any) = flow.emit(event)

    @JvmStatic
    fun events(): SharedFlow<Any> = flow.asSharedFlow()

    @JvmStatic
    fun eventFlow(): SharedFlow<Any> = events()

    /** The same stream; the collector picks out the speaker tag events. */
    @JvmStatic
    fun getSpeakerTagEvents(): SharedFlow<Any> = events()
}
