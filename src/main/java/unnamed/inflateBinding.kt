package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding

/**
 * Inflates [layoutId] without a parent and binds it: through the app's data binding mappers when one
 * knows the layout, else through the binding class's own static bind(View).
 */
inline fun <reified T : ViewBinding> inflateBinding(layoutId: Int, context: Context): T {
    val root = LayoutInflater.from(context).inflate(layoutId, null, false)
    BindingComponent2.bind<ViewDataBinding>(root, layoutId)?.let { return it as T }
    return T::class.java.getMethod("bind", View::class.java).invoke(null, root) as T
}

/** [inflateBinding] with the layout id as receiver. */
@JvmName("inflateBindingExt")
inline fun <reified T : ViewBinding> Int.inflateBinding(context: Context): T = inflateBinding(this, context)
