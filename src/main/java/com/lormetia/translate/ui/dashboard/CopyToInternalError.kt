/*
 * Suspending callback that rechecks whether file translation is enabled, then stops the activity's
 * rotating animation.
 */
package com.lormetia.translate.ui.dashboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CopyToInternalError(
    private val activity: IntelligenceAgentActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.agentViewModel.checkEnableFileTranslate()
        // Runs on the main thread because the caller's dispatcher is not fixed.
        withContext(Dispatchers.Main) {
            activity.stopRotating()
        }
    }
}
