/*
 * Forwards each call to the wrapped producer and returns its owner, keeping no cached copy of its
 * own.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.lifecycle.ViewModelStoreOwner

public class VocabularyFragmentV2OwnerProducer2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
