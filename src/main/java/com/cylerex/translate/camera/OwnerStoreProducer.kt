/*
 * Returns the owner's ViewModelStore, resolving the Lazy delegate on first call.
 */
package com.cylerex.translate.camera

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
