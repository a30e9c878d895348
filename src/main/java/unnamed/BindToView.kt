package unnamed

import android.view.View
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/** Ends the stream when [view] leaves its window, so that a late result never reaches a view that is gone. */
fun <T> Flowable<T>.bindToView(view: View): Flowable<T> =
    takeUntil(Flowable.create<Unit>({ emitter ->
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                emitter.onNext(Unit)
            }
        }
        view.addOnAttachStateChangeListener(listener)
        emitter.setCancellable { view.removeOnAttachStateChangeListener(listener) }
    }, BackpressureStrategy.LATEST))
