package unnamed

import org.greenrobot.eventbus.EventBus

/** greenrobot's default EventBus under the names these files call it by. */
object EventDispatcher {
    fun getDefault(): EventBus = EventBus.getDefault()

    fun getInstance(): EventBus = getDefault()
}
