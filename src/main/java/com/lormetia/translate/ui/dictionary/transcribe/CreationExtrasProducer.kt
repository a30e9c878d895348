/*
 * Builds the CreationExtras for a ViewModel: the supplied producer wins, and without one the
 * activity's defaults are used.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
