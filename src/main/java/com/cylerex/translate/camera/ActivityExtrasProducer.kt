/*
 * Supplies CreationExtras for a view model, using the caller's producer when it yields a non-null
 * value and the host activity's defaults otherwise.
 */
package com.cylerex.translate.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer?.invoke()
        if (factoryPromise != null) {
            return factoryPromise
        }
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
