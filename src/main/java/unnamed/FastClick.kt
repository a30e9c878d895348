package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * With [enable], a touch that starts within FastClickUtils' window of the last accepted one is
 * swallowed, so the view's click listener is not run for it; false lets every touch through again.
 */
fun View.fixFastClick(enable: Boolean) {
    setOnTouchListener(if (enable) View.OnTouchListener { v, event ->
        event.actionMasked == MotionEvent.ACTION_DOWN && FastClickUtils.isFastClick(v)
    } else null)
}
