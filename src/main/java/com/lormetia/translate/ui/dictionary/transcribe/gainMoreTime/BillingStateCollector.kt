/*
 * Forwards each emitted BillingState to the activity on the main thread, together with a flag
 * derived from the A/B test style.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.BillingState

internal class BillingStateCollector(private val activity: GainMoreTimeActivity) : FlowCollector<BillingState> {
    override suspend fun emit(value: BillingState) {
        withContext(Dispatchers.Main) {
            // The flag is true only for style "A" or "B", and false for null or any other value.
            activity.setData(value, listOf("A", "B").contains(activity.gainMoreTimeViewModel.style))
        }
    }
}
