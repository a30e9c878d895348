/*
 * Sends a bitmap to a remote OCR service and turns the reply into an OcrResult. doOcr first
 * reports the call, then builds multipart parts through createBitmapPart and createFormPart, reads
 * uid and token from the AccountService that getService resolves lazily, and calls either the VIP
 * image-translate endpoint or the plain text-detection endpoint. A success reply goes to
 * OcrResultMapper. A timeout code, a failed reply or a thrown exception all return an empty
 * OcrResult with ocrType 1, carrying whatever response code was seen.
 */
package com.fenrivio.textrecognize

import android.content.Context
import android.graphics.Bitmap
import com.fenrivio.textrecognize.datasource.TransParams
import com.lormetia.translate.base.bean.HiRsp
import com.lormetia.translate.base.bean.OCRServerResult
import com.lormetia.translate.base.bean.isSuccess
import com.lormetia.translate.ui.tool.ReportClientHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.util.Locale
import unnamed.AccountService
import unnamed.DeviceUtils
import unnamed.Logger4
import unnamed.OcrRecognizer
import unnamed.OcrResultMapper
import unnamed.ServiceLocator
import unnamed.ServiceCreator

class ServerRecognizer(
    private val context: Context,
) : OcrRecognizer {
    private var transParams: TransParams? = null

    override fun setTransParams(transParams: TransParams) {
        this.transParams = transParams
    }

    /**
     * The AccountService lookup runs once, on the first getService call, and its result is cached
     * for later calls, including a null result.
     */
    private val serviceLazy = lazy { loadService() }

    companion object {
        private fun loadService(): AccountService? {
            return ServiceLocator.get(AccountService::class.java)
        }
    }

    override suspend fun doOcr(
        bitmap: Bitmap,
        from: String,
        to: String,
        scene: Int,
        vipTranslate: Boolean?,
    ): OcrResult {
        Logger4.d("ServerRecognizer", "ServerRecognizer doOcr ocrTextDetection from:$from  to:$to")
        // Declared outside the try so the final fallback can return the response code even if a
        // later step throws, for example inside OcrResultMapper.map.
        var code: Int? = null

        try {
            // The report is sent before any network work, so it is recorded even when the request
            // later fails.
            ReportClientHelper.onReport(
                "ServerRecognizer-doOcr",
                from,
                to,
                scene,
                texts = null,
                text = null,
                currentPackageName = ""
            )
            val ocrTranslateApi: RecognizeApiService? = ServiceCreator.create(RecognizeApiService::class.java)

            // If ServiceCreator returns null, no request is made and the response stays null, so
            // the code ends as the fallback result with a null code.
            val stringHttpRespBack: HiRsp<OCRServerResult>? = ocrTranslateApi?.let {
                val bitmapPart = createBitmapPart(bitmap)
                val fromPart = createFormPart("from", from)
                val toPart = createFormPart("to", to)
                val scenePart = createFormPart("scene", scene.toString())

                // Sends the device's current default language, such as "en", separately from the
                // requested source and target languages.
                val systemLang = Locale.getDefault().language
                val systemLangPart = createFormPart("system_lang", systemLang)

                val uid = getService()?.getUserInfo()?.uid.toString()
                // A missing account or token is sent as an empty string rather than leaving the
                // call out.
                val token = getService()?.getUserInfo()?.token ?: ""

                // A null vipTranslate is handled like false and uses the plain detection endpoint.
                // The two endpoints take uid and token in different argument positions.
                if (vipTranslate == true) {
                    it.ocrVipImageTranslate(
                        bitmapPart,
                        fromPart,
                        toPart,
                        scenePart,
                        systemLangPart,
                        uid,
                        token
                    )
                } else {
                    it.ocrTextDetection(
                        uid,
                        token,
                        bitmapPart,
                        fromPart,
                        toPart,
                        scenePart,
                        systemLangPart
                    )
                }
            }
            Logger4.d(
                "ServerRecognizer",
                "ServerRecognizer doOcr isVip: $vipTranslate doOcrTranslate from:$from  to:$to scene: $scene response: $stringHttpRespBack"
            )

            code = stringHttpRespBack?.code
            // A timeout code ends the call early with an empty result, so the caller can tell a
            // timeout apart from other failures by its code.
            if (DeviceUtils.isTimeoutCode(code)) {
                return OcrResult(arrayListOf(), ocrType = 1, code = code)
            }

            if (stringHttpRespBack?.isSuccess() == true) {
                return OcrResultMapper.map(stringHttpRespBack)
            }
            Logger4.e("ServerRecognizer", "web端识别失败")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger4.e("ServerRecognizer", "catch web端识别异常")
        }
        // Shared exit for a failed reply and for any caught exception.
        return OcrResult(arrayListOf(), ocrType = 1, code = code)
    }

    fun createBitmapPart(bitmap: Bitmap): MultipartBody.Part {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // The quality is fixed at 80 and the image is compressed once. The measured size is only
        // logged and never changes the quality.
        var finalQuality = 80
        bitmap.compress(Bitmap.CompressFormat.JPEG, finalQuality, byteArrayOutputStream)
        // Integer division rounds down, so 150000 bytes logs as 146 KB.
        val sizeInKB = byteArrayOutputStream.toByteArray().size / 1024
        Logger4.i(
            "ServerRecognizer",
            "createBitmapPart, finalQuality:$finalQuality, sizeInKB:$sizeInKB"
        )
        val imageRequestBody =
            byteArrayOutputStream.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull())
        // The file name comes from the current time in milliseconds, giving names like
        // 1700000000000.jpg under the form field "image".
        return MultipartBody.Part.createFormData(
            "image",
            "${System.currentTimeMillis()}.jpg",
            imageRequestBody
        )
    }

    fun createFormPart(key: String, value: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(key, value)
    }

    fun getService(): AccountService? {
        return serviceLazy.value
    }
}
