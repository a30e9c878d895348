/*
 * Wraps a ViewModelStoreOwner producer as a function object and runs the producer again on each
 * call.
 */
package com.lormetia.translate.ui.setting

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
