package com.cylerex.translate.camera

import androidx.fragment.app.FragmentViewModelLazyKt
import unnamed.LazyValue
import unnamed.ViewModelStore
import unnamed.ViewModelStoreProvider

/**
 * Resolves the lazily produced owner only when the store is first asked for.
 */
class OwnerStoreProducer(
    private val ownerDelegate: LazyValue<ViewModelStoreProvider>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = FragmentViewModelLazyKt.ua(ownerDelegate).viewModelStore
}
