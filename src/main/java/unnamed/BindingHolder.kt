package unnamed

import androidx.viewbinding.ViewBinding

/**
 * The same row holder as [BaseBindingHolder], under the name the word-book rows use; its
 * applyOutlineProvider is the package's top-level one (ViewOutlineHelper.kt).
 */
abstract class BindingHolder<T>(binding: ViewBinding) : BaseBindingHolder<T>(binding)
