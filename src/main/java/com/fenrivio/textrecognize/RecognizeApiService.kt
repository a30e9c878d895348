/*
 * Declares Retrofit endpoints that upload an image as multipart parts with X-Uid and X-Token
 * headers. Two methods post to the same text-detection path and decode an HiRsp<OCRServerResult>.
 * One posts to lookup-word with x, y, dict and simpleOcr parts and returns DictionaryData.
 */
package com.fenrivio.textrecognize

import androidx.annotation.Keep
import com.lormetia.translate.base.bean.HiRsp
import com.lormetia.translate.base.bean.OCRServerResult
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

@Keep
interface RecognizeApiService {

    /**
     * get ocr translate text data
     */
    @Multipart
    @POST("/enhance/ocr/text-detection")
    suspend fun ocrTextDetection(
        @Header("X-Uid") name: String = "",
        @Header("X-Token") token: String = "",
        @Part file: MultipartBody.Part,
        @Part sources: MultipartBody.Part,
        @Part dest: MultipartBody.Part,
        @Part server: MultipartBody.Part,
        @Part style: MultipartBody.Part
    ): HiRsp<OCRServerResult>

    /**
     * Builds the same request as ocrTextDetection with the headers moved last, so callers can pass
     * the parts positionally and leave the headers at their defaults.
     */
    @Multipart
    @POST("/enhance/ocr/text-detection")
    suspend fun ocrVipImageTranslate(
        @Part file: MultipartBody.Part,
        @Part sources: MultipartBody.Part,
        @Part dest: MultipartBody.Part,
        @Part server: MultipartBody.Part,
        @Part style: MultipartBody.Part,
        @Header("X-Uid") name: String = "",
        @Header("X-Token") token: String = ""
    ): HiRsp<OCRServerResult>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. The
     * two paths above start with a slash and replace that path.
     */
    @Multipart
    @POST("enhance/ocr/lookup-word")
    suspend fun ocrLookUpWord(
        @Header("X-Uid") name: String = "",
        @Header("X-Token") token: String = "",
        @Part file: MultipartBody.Part,
        @Part src: MultipartBody.Part,
        @Part dest: MultipartBody.Part,
        @Part x: MultipartBody.Part,
        @Part y: MultipartBody.Part,
        @Part dict: MultipartBody.Part,
        @Part simpleOcr: MultipartBody.Part,
    ): DictionaryData
}
