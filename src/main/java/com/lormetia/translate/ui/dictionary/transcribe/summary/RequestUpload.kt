/*
 * Uploads transcribe data for the signed-in user and records progress in managerStoredCount: 1
 * while the upload runs, 3 after success, 2 after failure. A non-forced call is skipped while an
 * upload is running or finished. After a failure, when the network is available, the finally block
 * schedules another attempt 180000 ms later through handler.
 */
package com.lormetia.translate.ui.dictionary.transcribe.summary

import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.Logger4

internal suspend fun UploadTranscribeDataManager.requestUpload(
    force: Boolean,
    startID: Long,
    parentId: String?
) {
    try {
        // The early return still runs finally, but with state 1 or 3 no retry is scheduled. State
        // 2 or any other value lets the call go on.
        if (!force && (managerStoredCount == 1 || managerStoredCount == 3)) {
            return
        }
        // With no user the state is left unchanged, so a previous state of 2 still leads to a
        // retry in finally.
        val userInfo = accountService?.getUserInfo()
        if (userInfo != null) {
            Logger4.log("UploadTranscribeDataManager", "requestUpload开始")
            // Set before the network call so that overlapping non-forced calls see 1 and return.
            managerStoredCount = 1
            val result = upload2Server(userInfo, startID, parentId)
            if (result) {
                managerStoredCount = 3
                Logger4.log("UploadTranscribeDataManager", "requestUpload成功")
            } else {
                managerStoredCount = 2
                Logger4.log("UploadTranscribeDataManager", "requestUpload失败")
            }
        } else {
            Logger4.warn("UploadTranscribeDataManager", "requestUpload用户没有登录")
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown and not counted as a failure.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        Logger4.error("UploadTranscribeDataManager", "requestUpload异常", e)
        managerStoredCount = 2
    } finally {
        // Runs on every exit: reports the final state and schedules a retry after a failure
        Logger4.log("UploadTranscribeDataManager", "requestUpload结束 状态:${managerStoredCount}")
        if (managerStoredCount == 2) {
            val app = AppState.instance.application
            if (app != null && app.isNetworkAvailable()) {
                Logger4.warn(
                    "UploadTranscribeDataManager",
                    "requestUpload180000毫秒后重试"
                )
                // A forced call queues a one-off lambda. The non-forced path removes any pending
                // requestRunnable first, so at most one of those stays queued.
                if (force) {
                    handler.postDelayed({
                        scope.launch {
                            requestUpload(false, startID, parentId)
                        }
                    }, 180000L)
                } else {
                    handler.removeCallbacks(requestRunnable)
                    handler.postDelayed(requestRunnable, 180000L)
                }
            }
        }
    }
}
