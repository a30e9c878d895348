package unnamed

import androidx.viewbinding.ViewBinding

/** A list row delegate of items of type [T], over the row's view binding. */
abstract class BindingDelegateBase<T>(val binding: ViewBinding)
