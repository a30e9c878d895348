/*
 * Adapts a lambda that returns a ViewModelStoreOwner into a Function0, calling the lambda again on
 * every invoke.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
