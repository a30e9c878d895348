/*
 * Asks the application, when it is an IntelligenceAgentProvider, for the agent URI of a task and
 * dispatches it on the main thread.
 */
package com.cylerex.translate.camera

import androidx.lifecycle.lifecycleScope
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.IntelligenceAgentProvider
import unnamed.Logger

suspend fun CameraFragment.loadDataByTaskId(taskId: String, taskType: Int) {
    // With no application it returns without logging; with a non-provider application the URI is
    // null, so it is logged and then skipped.
    val app = AppState.getInstance().application ?: return
    val provider = app as? IntelligenceAgentProvider
    val uri = provider?.getAgentByTaskId(taskId, taskType)
    Logger.debug(TAG, "loadDataByTaskId item: $uri")
    if (uri != null) {
        // Launching in the fragment's lifecycleScope ties the dispatch to the fragment's
        // lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            dispatchIntelligenceAgent(uri)
        }
    }
}
