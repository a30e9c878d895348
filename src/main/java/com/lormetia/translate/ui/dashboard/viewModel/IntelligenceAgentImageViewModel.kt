/*
 * Uploads a local file as one multipart part to the intelligence upload endpoint and gives the
 * outcome to observers as a one-shot Event. uploadFile reads the uid and token from the account
 * service, then on an IO coroutine checks the file, builds the body and calls the API. It tags the
 * response with the caller's taskId, path and content so that observers can match each result to
 * its request. Success, server failure and thrown exceptions each publish a result, but a missing
 * file publishes nothing.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lormetia.translate.base.utils.MimeTypeUtils
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.trans.UploadImgResultResponse
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.AccountService
import unnamed.Event
import unnamed.Logger4
import unnamed.ServiceLocator
import java.io.File

class IntelligenceAgentImageViewModel(application: Application) :
    AndroidViewModel(application) {
    private val TAG = "IntelligenceAgentImageViewModel"

    // 使用 MutableLiveData 作为内部数据，LiveData 作为外部只读数据
    private val _uploadResult = MutableLiveData<Event<UploadImgResultResponse>>()
    val uploadResult: LiveData<Event<UploadImgResultResponse>> = _uploadResult

    /**
     * The account service is looked up once, on first use. If the locator returns null, uid and
     * token fall back to empty strings and the upload still goes ahead with them.
     */
    private val userService by lazy { createUserService() }

    private fun createUserService(): AccountService? =
        ServiceLocator.get(AccountService::class.java)

    fun uploadFile(nativePath: String, taskId: String, content: String) {
        val loginUid = userService?.getUserInfo()?.uid?.toString() ?: ""
        val token = userService?.getUserInfo()?.token ?: ""

        // File checks and the network call run off the main thread; each result is set on the main
        // thread, so one task's result is not replaced by the next before it is delivered.
        viewModelScope.launch(Dispatchers.IO) {
            val file = File(nativePath)
            // A missing file ends the coroutine after a log line, so observers get no Event for
            // this taskId.
            if (!file.exists()) {
                logObject("file not exists:" + file.absolutePath, TAG)
                return@launch
            }

            // 创建 RequestBody
            val mimeType = MimeTypeUtils.getMimeType(file)
            Logger4.i(TAG, "mimeType:$mimeType, file:${file.absolutePath}")
            // If the MIME type string cannot be parsed, toMediaTypeOrNull gives null and the part
            // is sent without a content type.
            val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())

            // 创建 MultipartBody.Part
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

            try {
                // 调用上传接口
                val response = DictRequestHelper.apiService.uploadIntelligenceFile(
                    token = token,
                    loginUid = loginUid,
                    splitFile = false,
                    file = body
                )
                // A null result is replaced by an empty response, so a failed upload still carries
                // the request fields back to the observer.
                val result =
                    response.result ?: UploadImgResultResponse("", "")
                if (response.isSuccessful()) {
                    logObject(
                        "upload success.file:${file.absolutePath}, key:${response.result?.key}, download:${response.result?.download}", TAG
                    )
                } else {
                    logObject(
                        "upload failed.file:${file.absolutePath}, code：${response.code}", TAG
                    )
                }
                // These fields are set whether or not the upload succeeded, which lets observers
                // tie each result to its task.
                result.taskId = taskId
                result.nativePath = nativePath
                result.content = content
                withContext(Dispatchers.Main) { _uploadResult.value = Event(result) }
            } catch (e: Exception) {
                // Any exception, including network errors, yields an empty response with the same
                // three fields, so every upload that got past the file check publishes exactly one
                // Event.
                e.printStackTrace()
                Logger4.e(TAG, "upload error.file:${file.absolutePath}", e)
                val errorResult = UploadImgResultResponse("", "")
                errorResult.taskId = taskId
                errorResult.nativePath = nativePath
                errorResult.content = content
                withContext(Dispatchers.Main) { _uploadResult.value = Event(errorResult) }
            }
        }
    }
}
