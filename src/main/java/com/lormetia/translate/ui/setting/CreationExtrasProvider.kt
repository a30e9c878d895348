/*
 * Supplies CreationExtras for a ViewModel lookup, preferring a caller-supplied producer and
 * otherwise using the owner's default extras.
 */
package com.lormetia.translate.ui.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The owner is resolved only when no producer is given, and an owner without default
        // extras yields CreationExtras.Empty.
        return extrasProducer?.invoke() ?: run {
            val owner = ownerDelegate.value
            (owner as? HasDefaultViewModelProviderFactory)?.let {
                it.defaultViewModelCreationExtras
            } ?: CreationExtras.Empty
        }
    }
}
