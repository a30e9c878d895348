/*
 * Loads a history entry by key from the camera Room database and dispatches it on the main thread.
 */
package com.cylerex.translate.camera

import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.datasource.CameraDatabase
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger

suspend fun CameraFragment.loadRoomDataById(id: Long) {
    val app = AppState.getInstance().application ?: return
    val uri = CameraDatabase.getDatabase(app).getHistoryDao().getHistoryDetailByKey(id)
    Logger.debug(TAG, "getHistoryDetailByKey item: $uri")
    if (uri != null) {
        // The launch puts dispatchHistoryData on the main thread inside the fragment's
        // lifecycleScope, whatever dispatcher ran the query.
        lifecycleScope.launch(Dispatchers.Main) {
            dispatchHistoryData(uri)
        }
    }
}
