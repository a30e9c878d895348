package com.lormetia.translate.ui.setting

import androidx.lifecycle.ViewModelStoreOwner as ViewModelStoreProvider

/**
 * Delegates each call to the wrapped producer, so nothing is cached here.
 */
internal class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreProvider
) : () -> ViewModelStoreProvider {
    override fun invoke(): ViewModelStoreProvider {
        return ownerProducer()
    }
}
