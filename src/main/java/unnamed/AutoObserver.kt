/*
 * Ties an observeForever subscription to a lifecycle. Construction subscribes the observer and
 * registers this object on the owner's lifecycle, and ON_DESTROY removes both registrations. The
 * owner is held only weakly. If it is already collected at construction, no lifecycle hook is
 * added and only the forever subscription is made.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

/**
 * 自动观察者，绑定生命周期自动移除观察者
 * @param liveData 被观察的LiveData实例
 * @param observer 观察者回调
 * @param lifecycleOwner 生命周期拥有者（通过弱引用持有）
 *
 */
internal class AutoObserver<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<T>,
    private val lifecycleOwner: WeakReference<LifecycleOwner>
) : LifecycleObserver {

    /**
     * The observer is subscribed before the lifecycle hook exists, so it receives the LiveData's
     * current value even if the owner is never reached.
     */
    init {
        liveData.observeForever(observer)
        lifecycleOwner.get()?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The observer is removed before this object detaches itself, so nothing is delivered
        // after destruction.
        liveData.removeObserver(observer)
        lifecycleOwner.get()?.lifecycle?.removeObserver(this)
        Logger.logInfo("autoObserveForever", "AutoObserver 自动移除")
    }
}
