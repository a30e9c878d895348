/*
 * Disposable that removes a global layout listener from an activity's view tree and holds both
 * only through weak references.
 */
package unnamed

import android.app.Activity
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class KeyboardListenerHandle(activity: Activity, globalLayoutListener: OnGlobalLayoutListener) : Disposable {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    private val listenerRef: WeakReference<OnGlobalLayoutListener> = WeakReference(globalLayoutListener)

    /**
     * If either referent was already collected, nothing is removed. Both references are cleared
     * either way, so a second dispose does nothing.
     */
    override fun dispose() {
        activityRef.get()?.let { activity ->
            listenerRef.get()?.let { listener ->
                val decorView = KeyboardVisibilityEvent.ua.ua(activity)
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
        activityRef.clear()
        listenerRef.clear()
    }

}
