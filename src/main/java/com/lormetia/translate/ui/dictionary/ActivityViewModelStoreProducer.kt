/*
 * Yields the host activity's view model store, so view models obtained through it are shared with
 * the activity.
 */
package com.lormetia.translate.ui.dictionary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
