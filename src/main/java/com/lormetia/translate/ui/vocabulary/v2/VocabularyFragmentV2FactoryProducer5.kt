/*
 * Chooses the ViewModelProvider.Factory for a lazily created ViewModel. It prefers the store
 * owner's default factory and otherwise falls back to the fragment's default factory.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class VocabularyFragmentV2FactoryProducer5(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = this.ownerDelegate.value
        // The owner is cast only when it implements HasDefaultViewModelProviderFactory; any other
        // owner leads to the fragment fallback below.
        val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner as HasDefaultViewModelProviderFactory else null
        var defaultViewModelProviderFactory: ViewModelProvider.Factory?
        if (factoryOwner != null) {
            defaultViewModelProviderFactory = factoryOwner.defaultViewModelProviderFactory
        } else {
            defaultViewModelProviderFactory = null
        }
        // This fallback ensures that a null from the owner branch is replaced before returning, so
        // callers always receive a factory.
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = this.thisViewModels.defaultViewModelProviderFactory
        }
        return defaultViewModelProviderFactory
    }
}
