/*
 * Creates each ViewModel by passing its class, the extras and all the initializers to
 * ViewModelCreator, then casts the result to the requested type.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory2(
    private vararg val initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(
        modelClass: Class<VM>,
        extras: CreationExtras,
    ): VM {
        @Suppress("UNCHECKED_CAST")
        return ViewModelCreator.createViewModel(
            modelClass.kotlin,
            extras,
            *initializers
        ) as VM
    }
}
