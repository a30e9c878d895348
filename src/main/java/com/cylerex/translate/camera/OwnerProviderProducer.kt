package com.cylerex.translate.camera

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProviderProducer(private val ownerProducer: () -> Any) : Function0<ViewModelStoreOwner> {
    /**
     * The cast throws ClassCastException when the produced owner is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
