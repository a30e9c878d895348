/*
 * Yields CreationExtras for ViewModel creation, taking them from the optional producer when
 * present and falling back to the activity's default extras.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
