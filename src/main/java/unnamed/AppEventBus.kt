package unnamed

import kotlinx.coroutines.flow.SharedFlow

/**
 * The app's two event channels under one name: [post], [publish] and [eventFlow] are the
 * in-process event stream of [EventBus2]; [getDefault] / [getInstance] is greenrobot's bus, whose
 * @Subscribe methods receive what is posted there.
 */
object AppEventBus {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()

    @JvmStatic
    fun getInstance(): org.greenrobot.eventbus.EventBus = getDefault()

    @JvmStatic
    fun post(event: Any) = EventBus2.post(event)

    @JvmStatic
    fun publish(event: Any) = EventBus2.post(event)

    @JvmStatic
    fun eventFlow(): SharedFlow<Any> = EventBus2.events()
}
