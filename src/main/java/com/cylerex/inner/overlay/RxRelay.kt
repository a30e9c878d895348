/*
 * Offers two independent in-process message channels for android.os.Message: an RxJava
 * PublishRelay and a private EventBus instance, both created lazily on first use. Senders pick
 * post or postByEventBus, and receivers must use the matching subscribe or register call, since
 * nothing crosses between the two. The EVENT_ constants are message codes shared by senders and
 * receivers.
 */
package com.cylerex.inner.overlay

import android.os.Message
import androidx.annotation.Keep
import com.jakewharton.rxrelay2.PublishRelay
import unnamed.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

@Keep
object RxRelay {
    /**
     * PublishRelay keeps no backlog: a message posted before a subscriber attaches is never
     * delivered to it, and accept() never terminates the stream.
     */
    private val relay by lazy { PublishRelay.create<Message>() }
    /**
     * A separately built EventBus rather than the default one, so only subscribers registered
     * through this object receive postByEventBus messages.
     */
    private val eventBus by lazy { EventBus.builder().build() }

    const val EVENT_NODE_INFO_DOWN = 10
    const val EVENT_NODE_INFO_MULTI = 20
    const val EVENT_PACKAGE_NAME_CHANGE = 30
    const val EVENT_NODE_SCROLL = 40
    const val EVENT_TYPE_GET_FOCUSED = 50
    const val EVENT_TYPE_LOSE_FOCUSED = 60
    /**
     * Most codes come in pairs where EXIT is ENTER plus one, e.g. 100 and 101;
     * EVENT_INVISIBLE_ENTER and EVENT_COPY_ENTER have no exit partner.
     */
    const val EVENT_IDLE_ENTER = 100
    const val EVENT_IDLE_EXIT = 101
    const val EVENT_LIGHT_ENTER = 110
    const val EVENT_LIGHT_EXIT = 111
    const val EVENT_DARK_ENTER = 120
    const val EVENT_DARK_EXIT = 121
    const val EVENT_DETECT_ENTER = 130
    const val EVENT_DETECT_EXIT = 131
    const val EVENT_FIND_LOCATION_ENTER = 140
    const val EVENT_FIND_LOCATION_EXIT = 141
    const val EVENT_MENU_ENTER = 150
    const val EVENT_MENU_EXIT = 151
    const val EVENT_HIGHLIGHT_ENTER = 160
    const val EVENT_HIGHLIGHT_EXIT = 161
    const val EVENT_INVISIBLE_ENTER = 170
    const val EVENT_COPY_ENTER = 180
    const val EVENT_CAPTION_ENTER = 190
    const val EVENT_CAPTION_EXIT = 191
    const val EVENT_TRANSCRIBE_ENTER = 200
    const val EVENT_TRANSCRIBE_EXIT = 201
    const val EVENT_EXIT_FLOATING_ENTER = 210
    const val EVENT_EXIT_FLOATING_EXIT = 211
    const val EVENT_BOX_ENTER = 300
    const val EVENT_BOX_EXIT = 301

    @JvmStatic
    fun post(message: Message) {
        relay.accept(message)
    }

    @JvmStatic
    fun subscribe(onNext: (Message) -> Unit): Disposable {
        // Delivery is switched to the main thread and errors are printed instead of rethrown; the
        // caller must dispose the returned Disposable to stop receiving.
        return relay.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNext(it) }, { it.printStackTrace() })
    }

    @JvmStatic
    fun subscribe(subscribeOn: Scheduler = AndroidSchedulers.mainThread(), observer: Observer<Message>) {
        relay.subscribeOn(subscribeOn).subscribe(observer)
    }

    @JvmStatic
    fun postByEventBus(message: Message) {
        eventBus.post(message)
    }

    @JvmStatic
    fun registerByEventBus(subscriber: Any) {
        try {
            // The isRegistered check makes a repeated register a no-op. Other EventBus failures,
            // such as a subscriber with no @Subscribe methods, are printed and swallowed.
            if (!eventBus.isRegistered(subscriber)) {
                eventBus.register(subscriber)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun unregisterByEventBus(subscriber: Any) {
        try {
            // Unregistering an object that was never registered returns early without touching the
            // bus.
            if (!eventBus.isRegistered(subscriber)) {
                return
            }

            // Unregister while holding the bus instance's monitor
            synchronized(eventBus) {
                eventBus.unregister(subscriber)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
