package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** ua(viewModel) is the view model's [viewModelScope]. */
object jud {
    @JvmStatic
    fun ua(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
