package unnamed

import android.app.Activity
import android.content.Context
import com.cylerex.inner.media.projection.ui.MultiTranslateLoadViewActivity

/**
 * The loading animation shown while a screen is captured and translated: it runs in
 * [MultiTranslateLoadViewActivity]; [isShowing] says whether one is wanted on screen.
 */
object LoadingViewUtils {

    @Volatile
    @JvmStatic
    var isShowing = false
        private set

    @JvmStatic
    fun setVisible(visible: Boolean) {
        isShowing = visible
    }

    @JvmStatic
    fun setLoadingShowing(showing: Boolean) = setVisible(showing)

    @JvmStatic
    fun show(context: Context) {
        isShowing = true
        MultiTranslateLoadViewActivity.showLoading(context)
    }

    @JvmStatic
    fun hide(context: Context) {
        isShowing = false
        MultiTranslateLoadViewActivity.hideLoading()
    }

    @JvmStatic
    fun hideLoading(context: Context) = hide(context)

    @JvmStatic
    fun dismissLoading(context: Context) = hide(context)

    /** The result screen has opened: the running animation ends after its current loop. */
    @JvmStatic
    fun setup(activity: Activity) {
        isShowing = false
        MultiTranslateLoadViewActivity.markHideLoading2()
    }
}
