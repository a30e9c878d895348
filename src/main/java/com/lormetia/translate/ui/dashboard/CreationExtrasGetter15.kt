/*
 * Produces the CreationExtras for a view model: the optional producer's result, or else the
 * activity's default extras.
 */
package com.lormetia.translate.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasGetter15(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        // The producer returns non-null extras, so only a null producer reaches this fallback.
        return extras ?: activity.defaultViewModelCreationExtras
    }
}
