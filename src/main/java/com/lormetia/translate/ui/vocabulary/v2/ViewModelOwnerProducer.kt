package com.lormetia.translate.ui.vocabulary.v2

import unnamed.ViewModelStoreProvider

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreProvider,
) : Function0<ViewModelStoreProvider> {
    /**
     * Calls the producer on every invoke; nothing is cached here.
     */
    override fun invoke(): ViewModelStoreProvider = ownerProducer()
}
