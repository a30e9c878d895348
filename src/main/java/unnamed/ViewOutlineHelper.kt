package unnamed

import android.view.View
import android.view.ViewOutlineProvider
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

/**
 * A null view is ignored. clipToOutline makes the outline crop the view's content.
 */
fun MyViewOutlineProvider.applyOutline(view: View?) {
    view?.outlineProvider = this
    view?.clipToOutline = true
}

/** The same clipping as top-level calls with the provider first, under the names the callers use. */
fun applyOutline(provider: ViewOutlineProvider, view: View?) = ViewOutlineHelper.applyOutline(provider, view)
fun applyOutlineProvider(provider: ViewOutlineProvider, view: View?) = ViewOutlineHelper.applyOutline(provider, view)
fun applyTo(provider: ViewOutlineProvider, view: View?) = ViewOutlineHelper.applyOutline(provider, view)
fun setOutlineProvider(provider: ViewOutlineProvider, view: View?) = ViewOutlineHelper.applyOutline(provider, view)

/**
 * The same clipping for any [ViewOutlineProvider], under the names the callers use; every
 * method sets the provider on the view and clips the view to it.
 */
object ViewOutlineHelper {
    @JvmStatic
    fun applyOutline(provider: ViewOutlineProvider, view: View?) {
        view?.outlineProvider = provider
        view?.clipToOutline = true
    }

    @JvmStatic fun apply(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun applyOutlineProvider(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun applyProvider(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun applyTo(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun attach(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun attachOutlineProvider(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun setOutline(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun setOutlineProvider(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun setProvider(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
    @JvmStatic fun setupOutline(provider: ViewOutlineProvider, view: View?) = applyOutline(provider, view)
}
