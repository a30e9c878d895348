/*
 * Supplies CreationExtras for a lazily created ViewModel. Extras from the caller's own producer
 * take priority. Otherwise they come from the store owner, which is read from ownerDelegate only
 * at that point.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

public class VocabularyFragmentV2ExtrasProducer14(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var extras: CreationExtras? = null
        val extrasProducer: (() -> CreationExtras)? = this.extrasProducer
        if (extrasProducer != null) {
            val extrasProducer2 = extrasProducer()
            if (extrasProducer2 != null) {
                extras = extrasProducer2
            }
        }
        if (extras != null) {
            return extras
        }
        // Reading value here resolves the lazy owner if that has not already happened.
        val owner: ViewModelStoreOwner = this.ownerDelegate.value
        val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner as HasDefaultViewModelProviderFactory else null
        // An owner that does not implement HasDefaultViewModelProviderFactory gets
        // CreationExtras.Empty rather than null.
        return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
