package unnamed

import android.os.Message
import com.cylerex.inner.overlay.RxRelay
import io.reactivex.disposables.Disposable

object MessageSender {

    /**
     * 发送消息
     */
    fun post(message: Message) {
        // Each method only delegates to RxRelay.
        RxRelay.postByEventBus(message)
    }

    /**
     * 注册订阅的类
     */
    fun register(subscriber: Any) {
        RxRelay.registerByEventBus(subscriber)
    }

    /**
     * 注册订阅消息
     */
    fun subscribe(onNext: (msg: Message) -> Unit): Disposable {
        // The Disposable returned by RxRelay.subscribe is handed straight back to the caller.
        return RxRelay.subscribe(onNext)
    }
}
