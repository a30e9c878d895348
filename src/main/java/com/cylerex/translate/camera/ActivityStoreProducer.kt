/*
 * Supplies the host activity's ViewModelStore; requireActivity throws if the fragment is detached.
 */
package com.cylerex.translate.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
