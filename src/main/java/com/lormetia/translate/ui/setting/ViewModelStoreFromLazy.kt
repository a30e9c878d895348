package com.lormetia.translate.ui.setting

import androidx.fragment.app.FragmentViewModelLazyKt
import unnamed.LazyValue
import unnamed.ViewModelStore

internal class ViewModelStoreFromLazy(
    private val ownerDelegate: LazyValue
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Resolves the owner through the lazy delegate on each call, then returns its store.
        return FragmentViewModelLazyKt.ua(ownerDelegate).viewModelStore
    }
}
