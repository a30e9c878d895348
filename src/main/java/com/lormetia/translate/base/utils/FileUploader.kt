/*
 * Builds a multipart "file" part from a local file and posts it through ApiService, returning the
 * parsed response or null. upload is the signed-URL path: it delegates to the private uploadFile,
 * which logs success or failure but returns the response either way. That path returns null only
 * when the file is missing or the call throws. The public uploadFile overload instead sends token
 * and uid through the shared DictRequestHelper service. One instance is shared through the lazy
 * companion property.
 */
package com.lormetia.translate.base.utils

import com.lormetia.translate.ui.dictionary.http.ApiService
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.BaseResponse
import com.lormetia.translate.ui.dictionary.trans.UploadImgResultResponse

import java.io.File

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import unnamed.Logger2

/*
单例
 */
class FileUploader private constructor() {

    /**
     * service defaults to the shared DictRequestHelper client, so callers usually pass only path,
     * fileUrl and sign.
     */
    suspend fun upload(
        service: ApiService = DictRequestHelper.apiService, path: String, fileUrl: String, sign: String,
    ): BaseResponse<UploadImgResultResponse>? {
        return uploadFile(service, path, fileUrl, sign)
    }

    /** Uploads a file for a signed-in user (token and uid headers), as the feedback form's images. */
    suspend fun uploadFile(filePath: String, token: String?, uid: String): BaseResponse<UploadImgResultResponse>? {
        val file = File(filePath)
        if (file.exists().not()) {
            Logger2.w("ImgUploader", "file not exists:${file.absolutePath}")
            return null
        }
        val fileRequestBody = file.asRequestBody(MimeTypeUtils.getMimeType(file).toMediaTypeOrNull())
        val multipartBodyPart = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)
        return try {
            // Any exception from the call is caught and turned into null, so callers cannot tell a
            // network error from a missing file.
            DictRequestHelper.apiService.uploadIntelligenceFile(token, uid, false, multipartBodyPart)
        } catch (e: Exception) {
            Logger2.e("ImgUploader", "upload error.file:${file.absolutePath}", e)
            null
        }
    }

    private suspend fun uploadFile(
        service: ApiService, path: String, fileUrl: String, sign: String,
    ): BaseResponse<UploadImgResultResponse>? {
        val TAG = "ImgUploader"

        val file = File(path)
        if (file.exists().not()) {
            Logger2.w(TAG, "file not exists:${file.absolutePath}")
            return null
        }
        val mimeType = MimeTypeUtils.getMimeType(file)
        Logger2.d(TAG, "mimeType:${mimeType}, file:${file.absolutePath}")
        // getMimeType always returns a string, falling back to application/octet-stream, so a
        // media type is set whenever that string parses.
        val fileRequestBody = file.asRequestBody("${mimeType}".toMediaTypeOrNull())
        val multipartBodyPart = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)
        try {
            val response = service.uploadFile(fileUrl, sign, false, multipartBodyPart)
            // A non-successful response is still returned so the caller can read its code; only a
            // thrown exception yields null.
            if (response.isSuccessful()) {
                Logger2.i(TAG, "upload success.file:${file.absolutePath}, key:${response.result?.key}, download:${response.result?.download}")
                return response
            } else {
                Logger2.w(TAG, "upload failed.file:${file.absolutePath}, code：${response.code}")
                return response
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e(TAG, "upload error.file:${file.absolutePath}", e)
        }
        return null
    }

    companion object {

        /**
         * Created once on first access; SYNCHRONIZED makes concurrent first calls share one
         * instance.
         */
        val instance: FileUploader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FileUploader() }
    }

}
