/*
 * Supplies the CreationExtras used to build a ViewModel: the caller's producer when one is given,
 * otherwise the activity's defaults.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Only a null producer selects the defaults, since the producer's result is non-null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
