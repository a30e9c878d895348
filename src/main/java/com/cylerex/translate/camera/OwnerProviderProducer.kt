package com.cylerex.translate.camera

import androidx.lifecycle.ViewModelStoreOwner as ViewModelStoreProvider

class OwnerProviderProducer(private val ownerProducer: () -> Any) : Function0<ViewModelStoreProvider> {
    /**
     * The cast throws ClassCastException when the produced owner is not a ViewModelStoreProvider.
     */
    override fun invoke(): ViewModelStoreProvider = ownerProducer() as ViewModelStoreProvider
}
