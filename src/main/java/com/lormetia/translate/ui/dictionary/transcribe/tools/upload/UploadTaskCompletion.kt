/*
 * Finishes a multipart upload by sending the upload id, key and part-number/ETag pairs to the
 * completion endpoint, then reports the outcome to the manager and records a status. On success
 * the manager gets the file URL, status becomes 3 and the stored task record is deleted. A server
 * failure or an exception notifies failure and sets status 4. Cancellation is checked before and
 * after the request, so a cancelled task sends no request or reports nothing.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools.upload

import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.trans.CompleteUploadRequest
import com.lormetia.translate.ui.dictionary.trans.PartInfo
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import unnamed.Logger2
import unnamed.LoginHelper

internal suspend fun FileUploadManager.UploadTask.completeUpload(
    manager: FileUploadManager
) {
    val tag = FileUploadManager.getTag()
    Logger2.d(tag, "UploadTask.completeUpload() called for parentId: $parentId")
    // Checked first so a cancelled task never sends the completion request.
    if (isCancelled) {
        Logger2.d(tag, "Upload for parentId: $parentId was cancelled, aborting completeUpload.")
        return
    }

    // Parts go out in ascending part-number order whatever the map's iteration order, e.g. keys 3,
    // 1, 2 are sent as parts 1, 2, 3.
    try {
        // 排序并转换为列表类型
        val partList: List<PartInfo> = getEtagsOf().entries
            .sortedWith(PartKeyComparator())
            .map { PartInfo(it.key, it.value) }

        // Either credential is null when there is no account service or user info; the request is
        // still sent with the nulls.
        val token = LoginHelper.accountService?.userInfo()?.token
        val uid = LoginHelper.accountService?.userInfo()?.uid
        Logger2.d(tag, "Completing upload for parentId: $parentId with ${partList.size} parts.")
        val response = DictRequestHelper.apiService.completeUpload(
            uid?.toString(),
            token,
            body = CompleteUploadRequest(
                upload_id = uploadId,
                key = getFileNameOf(),
                parts = partList
            )
        )

        // The response may arrive after cancellation; it is then dropped, with no notification and
        // no status change.
        if (isCancelled) {
            Logger2.d(tag, "Upload for parentId: $parentId was cancelled after completeUpload request.")
            return
        }

        // Success needs both code 1000 and a non-empty URL; code 1000 with an empty URL takes the
        // failure branch and reports code 1000.
        val url = if (response.code == 1000) {
            response.result?.url?.takeIf { it.isNotEmpty() }
        } else null

        if (url != null) {
            Logger2.d(tag, "Successfully completed upload for parentId: $parentId. File URL: $url")
            manager.notifySuccessOf(
                parentId, url, file, sourceLanguage, targetLanguage, isEncrypted, totalSize
            )
            updateStatus(3)
            // Once the record is deleted, a later initialize for this parentId finds nothing and
            // inserts a fresh record.
            TranscribeManager.getTranscribeLog()?.deleteByParentId(parentId)
            Logger2.d(tag, "Deleted task for parentId: $parentId from database.")
        } else {
            Logger2.w(tag, "Failed to complete upload for parentId: $parentId. Response code: ${response.code}, message: ${response.message}")
            FileTranscriptionStatusManager.reportUploadError("others", null)
            manager.notifyFailedOf(parentId, response.message ?: "Complete upload failed", response.code)
            updateStatus(4)
        }
    } catch (e: Exception) {
        // Exceptions after cancellation are swallowed silently; otherwise failure is reported with
        // code -1, unlike the server codes used above.
        if (!isCancelled) {
            Logger2.e(tag, "Exception during completeUpload for parentId: $parentId", e)
            FileTranscriptionStatusManager.reportUploadError("others", e)
            manager.notifyFailedOf(parentId, e.message ?: "Complete upload exception", -1)
            updateStatus(4)
        }
    }
}
