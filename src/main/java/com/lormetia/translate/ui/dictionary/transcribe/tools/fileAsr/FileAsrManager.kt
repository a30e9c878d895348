/*
 * Submits a media file for server-side speech recognition and follows the resulting job until it
 * ends. Every outcome is reported through FileTranscriptionStatusManager, keyed by parentId.
 * startTranscriptionTask marks the item Loading, posts the file's fields as plain-text parts, and
 * on an accepted reply stores the job number and hands off to startPolling. startPolling queries
 * the job every ten seconds for up to thirty minutes. It writes the recognized text into the local
 * transcription history on success, and marks failure on a failed status, a missing login, an
 * exception or a timeout; pollingJobs records which job numbers already have a loop.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools.fileAsr

import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.FailureReason
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.TranscriptionState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountManager
import unnamed.JobFactory
import unnamed.Logger4
import kotlinx.coroutines.launch

/**
 * 文件ASR管理器，封装所有与后端ASR服务的交互。
 * 它直接使用 [FileTranscriptionStatusManager] 来管理状态。
 */
object FileAsrManager {

    /**
     * All submissions and poll loops run as coroutines launched here on Dispatchers.IO, so callers
     * never block on the network; the job from JobFactory becomes the parent of each launched
     * coroutine.
     */
    private val scope = CoroutineScope(JobFactory.createJob() + Dispatchers.IO)
    /**
     * Keys are job numbers whose poll loop is running; the Boolean value is never read, only
     * presence matters. An entry is removed when its loop ends, so the same job could be polled
     * again afterwards.
     */
    private val pollingJobs = ConcurrentHashMap<String, Boolean>()

    /**
     * Returns at once and does the work in a coroutine. parentId identifies the item both in
     * FileTranscriptionStatusManager and in the transcription history, and is also sent to the
     * server as the identify part.
     */
    fun startTranscriptionTask(
        url: String,
        fileName: String,
        fileSize: Long,
        fileMd5: String,
        from: String,
        to: String,
        parentId: String,
        timestamp: Long
    ) {
        scope.launch {
            // Any exception while building or sending the request is caught below and reported as
            // TRANSCRIPTION_FAILURE with reason "others", so a thrown error does not leave the
            // item in Loading.
            try {
                // 在给API打任务的时候按照这个提示更新UI的状态 Loading状态
                FileTranscriptionStatusManager.updateState(parentId, TranscriptionState.Loading)

                Logger4.logEInfo("FileAsrManager", "[$parentId] 提交ASR任务...")

                // If accountService or userInfo is null, uid and token go out as null and the
                // server reply decides the outcome.
                val userInfo = AccountManager.accountService?.userInfo

                // Every field is sent as a text/plain part; numeric values are first turned into
                // decimal strings, e.g. a timestamp of 1700 becomes "1700".
                val urlBody = url.toRequestBody("text/plain".toMediaTypeOrNull())
                val fileNameBody = fileName.toRequestBody("text/plain".toMediaTypeOrNull())
                val mediaSecondBody = fileSize.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                val fileMd5Body = fileMd5.toRequestBody("text/plain".toMediaTypeOrNull())
                val fromBody = from.toRequestBody("text/plain".toMediaTypeOrNull())
                // An empty target language omits the trans part entirely instead of sending an
                // empty string.
                val toBody = if (to.isEmpty()) null else to.toRequestBody("text/plain".toMediaTypeOrNull())
                val identifyBody = parentId.toRequestBody("text/plain".toMediaTypeOrNull())
                val timestampBody = timestamp.toString().toRequestBody("text/plain".toMediaTypeOrNull())

                Logger4.logEInfo("FileAsrManager", "[$parentId] 提交ASR任务, url: $url, fileName: $fileName, fileSize: $fileSize, fileMd5: $fileMd5, from: $from, to: $to, parentId: $parentId")

                val response = DictRequestHelper.getApiService().submitMediaTask(
                    uid = userInfo?.uid,
                    token = userInfo?.token,
                    voiceFile = null,
                    fileUrl = urlBody,
                    fileName = fileNameBody,
                    mediaSecond = mediaSecondBody,
                    fileMd5 = fileMd5Body,
                    lang = fromBody,
                    trans = toBody,
                    identify = identifyBody,
                    timestamp = timestampBody
                )

                val jobNumber = response?.result?.jobNumber
                // A reply is accepted only when code is 1000 and a non-empty job number came back;
                // code 1000 without a job number takes the failure branch.
                if (response?.code == 1000 && !jobNumber.isNullOrEmpty()) {
                    Logger4.logEInfo("FileAsrManager", "[$parentId] 任务提交成功，JobNumber: $jobNumber")
                    // 在 manager 中更新JobNumber
                    FileTranscriptionStatusManager.findJobDetails(parentId)?.jobNumber = jobNumber
                    // The job number is stored on the item's details before polling starts; if
                    // findJobDetails returns null the store is skipped but polling still runs.
                    startPolling(jobNumber, parentId)
                } else {
                    val code = response?.code
                    val errorMessage = response?.message ?: "Submit task failed"
                    //额度不足的错误码
                    Logger4.logEError("FileAsrManager", "[$parentId] 任务提交失败: Code: $code, Message: $errorMessage")
                    // Code 1013 is reported as TRANSCRIPTION_TIME_LIMIT with reason "timelimit";
                    // any other code, including a null response, becomes TRANSCRIPTION_FAILURE
                    // with "others".
                    if (code == 1013) {
                        FileTranscriptionStatusManager.failTranscription(
                            parentId,
                            FailureReason.TRANSCRIPTION_TIME_LIMIT, "timelimit"
                        )
                    } else {
                        FileTranscriptionStatusManager.failTranscription(
                            parentId,
                            FailureReason.TRANSCRIPTION_FAILURE, "others"
                        )
                    }
                }
            } catch (e: Exception) {
                Logger4.logEError("FileAsrManager", "[$parentId] 任务提交异常", e)
                FileTranscriptionStatusManager.failTranscription(
                    parentId,
                    FailureReason.TRANSCRIPTION_FAILURE, "others"
                )
            }
        }
    }

    /**
     * Does nothing if pollingJobs already holds this job number, e.g. when an accepted job is
     * handed in again while its loop still runs.
     */
    private fun startPolling(jobNumber: String, parentId: String) {
        if (pollingJobs.containsKey(jobNumber)) {
            Logger4.logEInfo("FileAsrManager", "[$parentId] JobNumber $jobNumber 已经在轮询中，跳过。")
            return
        }

        scope.launch {
            // Registered inside the coroutine; the finally block removes it whether the loop
            // completes, fails, times out or throws.
            pollingJobs[jobNumber] = true
            val startTime = System.currentTimeMillis()
            // 30 * 60 * 1000 = 1,800,000 ms; with a 10-second wait per pass plus request time,
            // that allows at most about 180 queries.
            val timeout = 30 * 60 * 1000L // 30分钟超时

            try {
                // The deadline is checked only at the top of each pass, so a query started just
                // before the limit still finishes and is handled.
                while (System.currentTimeMillis() - startTime < timeout) {
                    Logger4.logEInfo("FileAsrManager", "[$parentId] 查询任务状态: $jobNumber")
                    val uid = AccountManager.accountService?.userInfo?.uid
                    // Login is checked before the query and again after it, so losing the account
                    // at either point ends the job as a failure rather than polling on without
                    // credentials.
                    if (uid == null) {
                        FileTranscriptionStatusManager.failTranscription(
                            parentId,
                            FailureReason.TRANSCRIPTION_FAILURE, "others"
                        )
                        Logger4.logEError("FileAsrManager", "[$parentId] 没有登录用户1 任务失败: $jobNumber")
                        return@launch
                    }
                    val userInfo = AccountManager.accountService?.userInfo
                    val response = DictRequestHelper.getApiService()
                        .queryMediaTask(userInfo?.uid, userInfo?.token, jobNumber)

                    if (AccountManager.accountService?.userInfo?.uid == null) {
                        FileTranscriptionStatusManager.failTranscription(
                            parentId,
                            FailureReason.TRANSCRIPTION_FAILURE, "others"
                        )
                        Logger4.logEError("FileAsrManager", "[$parentId] 没有登录用户2 任务失败: $jobNumber, Status: ${response?.result?.status}")
                        return@launch
                    }

                    val result = response?.result
                    // A code other than 1000 or a missing result is only logged; the loop waits
                    // and queries again.
                    if (response?.code == 1000 && result != null) {
                        val status = result.status
                        // Status 4 completes the job, 3 and 5 fail it with the status in the
                        // reason (e.g. "status:5"), and any other value keeps polling.
                        when (status) {
                            4 -> { // 成功
                                Logger4.logEInfo("FileAsrManager", "[$parentId] 任务成功: $jobNumber ${result.extension?.text} Status: ${result.status}")
                                //这里需要更新客户端数据库

                                val transcribeState =
                                    TranscribeManager.getTranscribeState()
                                // Only the first history entry for parentId is changed: translated
                                // gets the recognized text and uid the current user, then it is
                                // saved back. With no state or entry the history is untouched, but
                                // completion is still reported below.
                                val tranHistory =
                                    transcribeState?.getHistoriesByParentId(parentId)?.firstOrNull()
                                tranHistory?.translated = result.extension?.text
                                tranHistory?.uid = AccountManager.accountService?.userInfo?.uid
                                tranHistory?.let {
                                    TranscribeManager.getTranscribeState()
                                        ?.updateHistory(it)
                                }

                                FileTranscriptionStatusManager.completeTranscription(
                                    parentId,
                                    result.extension?.text
                                )
                                // Leaves both the loop and the coroutine; finally still clears
                                // pollingJobs.
                                return@launch
                            }

                            3, 5 -> { // 失败
                                Logger4.logEError("FileAsrManager", "[$parentId] 任务失败: $jobNumber, Status: ${result.status}")
                                FileTranscriptionStatusManager.failTranscription(
                                    parentId,
                                    FailureReason.TRANSCRIPTION_FAILURE, "status:${result.status}"
                                )
                                return@launch
                            }

                            else -> { // 进行中或其他状态
                                Logger4.logEInfo("FileAsrManager", "[$parentId] 任务进行中: $jobNumber, Status: ${result.status}")
                            }
                        }
                    } else {
                        Logger4.logEWarning("FileAsrManager", "[$parentId] 查询任务失败或响应体为空: $jobNumber")
                    }

                    // Ten seconds between queries; the timeout is checked again after this wait.
                    delay(10000) // 轮询间隔
                }

                // Reached only when time runs out without a final status; the reason is "timeout".
                Logger4.logEError("FileAsrManager", "[$parentId] 任务轮询超时: $jobNumber")
                FileTranscriptionStatusManager.failTranscription(
                    parentId,
                    FailureReason.TRANSCRIPTION_FAILURE, "timeout"
                )

            } catch (e: Exception) {
                // Errors from the query or the history update end the job with reason "others".
                Logger4.logEError("FileAsrManager", "[$parentId] 任务轮询异常: $jobNumber", e)
                FileTranscriptionStatusManager.failTranscription(
                    parentId,
                    FailureReason.TRANSCRIPTION_FAILURE, "others"
                )
            } finally {
                pollingJobs.remove(jobNumber)
            }
        }
    }
}
