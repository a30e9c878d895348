/*
 * Returns the ViewModelStore of the owner held by ownerDelegate; reading value resolves that lazy
 * owner on first use.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class VocabularyFragmentV2StoreProducer13(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner: ViewModelStoreOwner = this.ownerDelegate.value
        return owner.viewModelStore
    }
}
