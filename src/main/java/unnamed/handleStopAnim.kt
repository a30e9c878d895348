package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

/** Stops every animation still running in the activity's window: view animations, animators and Lottie files. */
fun handleStopAnim(activity: Activity?) {
    activity?.window?.peekDecorView()?.let(::stopAnim)
}

private fun stopAnim(view: View) {
    view.clearAnimation()
    view.animate().cancel()
    (view as? LottieAnimationView)?.cancelAnimation()
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) stopAnim(view.getChildAt(i))
    }
}
