package com.lormetia.translate.ui.setting

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import unnamed.CreationExtras
import unnamed.LazyValue

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: LazyValue
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // An explicit extras producer wins; otherwise the owner's default extras are used, or
        // Empty when it has none.
        return extrasProducer?.invoke() ?: run {
            val owner = FragmentViewModelLazyKt.ua(ownerDelegate)
            (owner as? HasDefaultViewModelProviderFactory)?.let {
                it.defaultViewModelCreationExtras
            } ?: CreationExtras.Empty
        }
    }
}
