/*
 * Tracks the soft keyboard for a single view. It reports keyboard visibility changes to a callback
 * only while in portrait, flags whether a keyboard animation is still in progress, and keeps an
 * offset derived from the view's measured height compared with the screen height. Orientation is
 * captured at construction and is refreshed only through onConfigurationChanged, which also
 * recomputes the offset.
 */
package unnamed

import android.content.res.Configuration
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.transsion.widgetslib.util.Utils

class SoftInputTracker(val view: View?) {
    var mOffset = 0
    var mWindowHeight = 0
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    var mIsSoftInputStatusInChanging = false

    init {
        view?.post {
            mWindowHeight = view.measuredHeight
        }
        view?.let {
            orientation = it.context.resources.configuration.orientation
        }
        // This runs before the posted measurement above, so mWindowHeight is still 0 here and any
        // non-null view gets an offset of half the screen height.
        updateOffset()
    }

    fun onConfigurationChanged(newConfigure: Configuration) {
        orientation = newConfigure.orientation
        updateOffset()
        Logger2.log("onConfigurationChanged:  ${view?.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT}")
    }

    fun addImeListener(block: (Boolean) -> Unit) {
        view?.run {
            ViewCompat.setWindowInsetsAnimationCallback(this, object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                    runningAnimations.filter { it.typeMask == WindowInsetsCompat.Type.ime() }.forEach {
                        val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                        val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
                        // True while the animation is running; a fraction of 1.0, which marks the
                        // end of the animation, sets it back to false.
                        mIsSoftInputStatusInChanging = !(it.fraction == 1.0f)
                        Logger2.log("setOnApplyWindowInsetsListener ime progress = ${it.fraction} visible = $visible imeInset.bottom = ${imeInset.bottom} mOffset = $mOffset  windowHeight = $mWindowHeight")
                    }

                    return insets
                }
            })

            setOnApplyWindowInsetsListener { _, insets ->
                val ime = insets.getInsets(WindowInsets.Type.ime())
                val visible = insets.isVisible(WindowInsets.Type.ime())
                // Visibility changes in landscape are not reported to block, and the insets are
                // returned unconsumed so child views still receive them.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    block(visible)
                }

                Logger2.log("setOnApplyWindowInsetsListener: ime visible = $visible ime = $ime ${context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT} windowHeight = $mWindowHeight")
                insets
            }
        }
    }

    // Half the screen height while the measured window is no taller than that, otherwise 0
    fun updateOffset() {
        // Example with a screen height of 2400: the threshold is 1200, so a 1000-pixel window
        // gives an offset of 1200 and an 1800-pixel window gives 0.
        mOffset = if (view != null && mWindowHeight <= Utils.getScreenHeight(view.context) / 2) Utils.getScreenHeight(view.context) / 2 else 0
    }

}
