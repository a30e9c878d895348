/*
 * Sends one text-translation request to a remote service over HTTP and turns the JSON reply into a
 * Result. Callers assemble an instance through Builder, which checks the required inputs, then
 * call execute. execute runs connect, which sets the request headers and timeouts, writes a signed
 * JSON body and parses the reply. Parsing can also send an error broadcast for certain reply
 * codes. The instance's language pair, text and credentials are fixed at build time and are shared
 * by the header, body, signature and parsing steps.
 */
package com.cylerex.translate

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lormetia.translate.ui.tool.getAppVersionCode
import com.lormetia.translate.ui.tool.getDeviceName
import com.lormetia.translate.ui.tool.getLocaleTag
import com.lormetia.translate.ui.tool.getOsInfo
import com.lormetia.translate.ui.tool.showError
import com.lormetia.translate.vo.LimitVO
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import org.json.JSONObject
import unnamed.TimeoutConfig
import unnamed.getMcc
import unnamed.getTranslateUrl
import unnamed.getUploadNet
import unnamed.readStreamBytes
import unnamed.toHexChars

/**
 * The constructor is private, so instances come only from Builder.build, which has already
 * rejected a null text, key or secret.
 */
@Keep
class HiTranslator private constructor(
    private val context: Context,
    private val sourceLanguage: String,
    private val targetLanguage: String,
    private val sourceText: String,
    private val appKey: String,
    private val secret: String,
    private var uid: String?,
    private var token: String?,
    private var installID: String? = "",
    private var overrideFromFlag: String? = null,
) {
    /**
     * 查找 sourceLanguage 到 targetLanguage 的文本 text 翻译
     */
    suspend fun execute(): Result {
        // connect blocks on network I/O and lets IO or parse exceptions propagate to the caller;
        // only a parsed reply reaches the lines below.
        val result = connect()
        val modelId = context.getModelId()

        log(message = "receive json=$result")
        val translation = result.translation
        val errorType = result.errorType
        if (!translation.isNullOrEmpty()) {
            // The pair is stored only when the translation differs from the input and errorType is
            // anything but 1. A null errorType also passes this check.
            if (sourceText != translation && (errorType == null || errorType != 1)) {
                context.storeTranslation(
                    result.sourceLanguage ?: sourceLanguage,
                    result.targetLanguage,
                    sourceText,
                    translation,
                    modelId
                )
            }
        }
        // The result is returned whether or not it was stored, so callers must check isSuccess and
        // translation themselves.
        return result
    }

    private fun connect(): Result {
        val url = URL(getTranslateUrl(context))
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = REQUEST_METHOD
        log(message = "url : ${getTranslateUrl(context)} start-------------")
        conn.setRequestProperty("content-type", CONTENT_TYPE)
        conn.setRequestProperty("X-Trace-Id", UUID.randomUUID().toString())
        conn.setRequestProperty("X-Package-Name", context?.packageName)
        conn.setRequestProperty("X-Version-Code", context?.getAppVersionCode())
        conn.setRequestProperty("X-Version-Name", context?.getAppVersionName())
        conn.setRequestProperty("X-Current-Package-Name", context.getTPackageName())
        conn.setRequestProperty("X-Current-Version-Name", context.getTVersionName())
        conn.setRequestProperty("X-Current-Version-Code", context.getTVersionCode())
        conn.setRequestProperty("X-Uid", uid?.nullToBlank())
        conn.setRequestProperty("X-Token", token?.emptyToBlank())
        conn.setRequestProperty("X-Device", getDeviceName())
        conn.setRequestProperty("X-Brand", Build.BRAND ?: "")
        conn.setRequestProperty("X-MCC", getMcc(context) ?: "")
        conn.setRequestProperty("X-UploadNet", getUploadNet(context).toString())
        conn.setRequestProperty(
            "X-TimeZone", Calendar.getInstance().timeZone.id
        )
        conn.setRequestProperty("X-Device-Language", getLocaleTag())
        conn.setRequestProperty("X-Android-Version", getOsInfo())
        // The header is added only for a non-null, non-empty id. Builder's default of "" therefore
        // sends no X-Install-Id.
        if (installID?.isNotEmpty() == true) {
            conn.setRequestProperty("X-Install-Id", installID)
        }
        // 日志中不输出 token
        log(message = "url : ${getTranslateUrl(context)} head : ${conn.getRequestProperties().filterKeys { it != "X-Token" }}")
        // The configured values are treated as seconds and converted to milliseconds, e.g. 15
        // becomes 15000 and 1.5 becomes 1500.
        conn.connectTimeout = (TimeoutConfig.connectTimeout() * 1000).toInt()
        conn.readTimeout = (TimeoutConfig.readTimeout() * 1000).toInt()
        conn.defaultUseCaches = true
        // doOutput must be set before outputStream is requested; without it the POST body cannot
        // be written.
        conn.doOutput = true
        // The body is fully written and closed before inputStream is read. finally disconnects on
        // both success and failure.
        return try {
            val outputStream: OutputStream? = conn.outputStream
            outputStream!!.use { writeOutputStream(it, context) }
            val inputStream: InputStream? = conn.inputStream
            inputStream!!.use { readInputStream(it) }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Field order in the JSON body does not matter, but timestamp, nonce and sig must come from
     * the same values that were hashed in generateSign.
     */
    private fun writeOutputStream(outputStream: OutputStream, context: Context) {
        //获取秒级时间戳
        val timestamp = System.currentTimeMillis() / 1000

        //生成随机nonce(4位小写字母)
        val nonce = generateNonce()

        //拼接参数，进行md5加密生成sign
        val sign = generateSign(appKey, targetLanguage, timestamp, secret, nonce)

        //获取手机目前的系统语言
        val systemLang = Locale.getDefault().language

        //构建请求参数
        val jsonParam = JSONObject().apply {
            put("app_key", appKey)
            put("text", sourceText)
            put("scene", context.getScene())
            put("from", sourceLanguage)
            put("to", targetLanguage)
            put("system_lang", systemLang)
            put("timestamp", timestamp)
            put("nonce", nonce)
            put("sig", sign)
            put("model_id", context.getModelId())
            // The flag is sent only when it is non-null, non-empty and not "0"; "0" is treated the
            // same as absent.
            if (!overrideFromFlag.isNullOrEmpty() && overrideFromFlag != "0") {
                put("override_from_flag", overrideFromFlag)
            }
        }.toString()

        //转成utf-8
        val bytes = jsonParam.toByteArray(Charsets.UTF_8)
        outputStream.write(bytes)
        outputStream.flush()
        log(message = "send json=$jsonParam")
    }

    //Md5方法
    private fun md5(str: String): String {
        // Hashes the platform-default byte encoding of str, and the digest bytes are rendered as
        // hex characters by toHexChars.
        val md5 = MessageDigest.getInstance("MD5")
        val bytes = md5.digest(str.toByteArray())
        return String(bytes.toHexChars()!!)
    }

    /**
     * 生成签名sign
     *
     * appKey、to、timestamp、secret、nonce
     */
    private fun generateSign(
        appKey: String, to: String, timestamp: Long, secret: String, nonce: String
    ): String {
        // Fields are joined with "&" in a fixed order, e.g. key "k", to "fr", timestamp 1234,
        // secret "s", nonce "abcd" become "k&fr&1234&s&abcd" before hashing. Reordering them
        // changes the signature.
        val sign = "$appKey&$to&$timestamp&$secret&$nonce"
        return md5(sign)
    }

    /**
     * 生成4位随机小写字母
     */
    private fun generateNonce(): String {
        val alphabet = arrayOf(
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
        )
        // Each of the four indices is drawn independently from 0..25, so letters can repeat, e.g.
        // 0,0,2,25 gives "aacz".
        val first = alphabet.indices.random()
        val second = alphabet.indices.random()
        val third = alphabet.indices.random()
        val fourth = alphabet.indices.random()
        return "${alphabet[first]}${alphabet[second]}${alphabet[third]}${alphabet[fourth]}"
    }

    @Throws(IOException::class)
    private fun readInputStream(inputStream: InputStream): Result {
        // The whole body is buffered before decoding, so the reply is decoded as UTF-8 in one
        // piece.
        val bytes = inputStream.readStreamBytes()
        val receive = String(bytes, Charsets.UTF_8)
        return parserJson(receive)
    }

    /**
     * Missing keys leave their defaults: code 0, errorType 0, and null message and text.
     */
    private fun parserJson(json: String): Result {
        val obj: JsonObject = Gson().fromJson(json, JsonObject::class.java)
        var sourceLanguage: String? = null
        var valueFrom: String
        var valueTo: String
        var valueText: String? = null
        var valueCode = 0
        var valueMessage: String? = null
        var valueErrorType: Int? = 0
        var result: JsonObject? = null

        // result is only read inside this branch. A reply without "code" therefore yields no text,
        // source or errorType, even if it has a "result" object.
        if (obj.has("code")) {
            valueCode = obj["code"].asInt

            if (obj.has("result")) {
                result = obj["result"].asJsonObject
            }

            var tryType: String? = null
            var tryCount: Int? = null

            if (result != null) {
                // try_type and try_count are optional and are passed to LimitVO as null when
                // absent.
                if (result.has("try_type")) tryType = result["try_type"].asString
                if (result.has("try_count")) tryCount = result["try_count"].asInt
            }

            judgeOperationByCode(
                valueCode,
                LimitVO(tryType, tryCount)
            )
        }

        if (obj.has("message")) {
            valueMessage = obj["message"].asString
        }

        if (result != null) {
            if (result.has("text")) valueText =
                result["text"].asString
            if (result.has("source")) sourceLanguage =
                result["source"].asString
            if (result.has("error_type")) valueErrorType =
                result["error_type"].asInt
        }

        // When the service reports that the detected source equals the requested target, from and
        // to are swapped. For example, a request from "en" to "fr" with source "fr" yields from
        // "fr", to "en". A null source never matches, so the else branch falls back to the
        // requested source language.
        if (sourceLanguage == this.targetLanguage) {
            valueFrom = this.targetLanguage
            valueTo = this.sourceLanguage
        } else {
            valueFrom = sourceLanguage ?: this.sourceLanguage
            valueTo = this.targetLanguage
        }

        // isSuccess is not passed, so it is derived from valueCode, and the original input text is
        // echoed rather than anything from the reply.
        return Result(
            valueFrom,
            valueTo,
            sourceText,
            valueText,
            valueCode,
            valueMessage,
            errorType = valueErrorType
        )
    }

    /**
     * 发送错误广播
     */
    private fun judgeOperationByCode(code: Int, limitInfo: LimitVO) {
        // Only codes 1002, 1003 and 1010 trigger a broadcast carrying the code and limit info;
        // every other code is ignored here.
        when (code) {
            1002, 1003, 1010 -> {
                context.sendApiErrorBroadcast(code, limitInfo)
                log(message = "code : $code, 异常，跳转登录/订阅")
            }
        }
    }

    /**
     * uid, token and installID default to "" rather than null, and setters can still pass null
     * through.
     */
    class Builder(private val context: Context) {
        private var sourceLanguage: String = ""
        private var targetLanguage: String = ""
        private var text: String? = null
        private var appKey: String? = null
        private var secret: String? = null
        private var overrideFromFlag: String? = null
        private var uid: String? = ""
        private var token: String? = ""
        private var installID: String? = ""

        fun setOverrideFromFlag(overrideFromFlag: String?) = apply {
            this.overrideFromFlag = overrideFromFlag
        }

        fun setSourceLanguage(sourceLanguage: String) = apply {
            this.sourceLanguage = sourceLanguage
        }

        fun setTargetLanguage(targetLanguage: String) = apply {
            this.targetLanguage = targetLanguage
        }

        fun setText(sourceText: String) = apply {
            this.text = sourceText
        }

        fun setAppKey(appKey: String) = apply {
            this.appKey = appKey
        }

        fun setSecret(secret: String) = apply {
            this.secret = secret
        }

        fun setUid(uid: String?) = apply {
            this.uid = uid
        }

        fun setToken(token: String?) = apply {
            this.token = token
        }

        fun setInstallID(installID: String?) = apply {
            this.installID = installID
        }

        fun build(): HiTranslator {
            // An empty language only reaches showError and does not stop the build, unlike the
            // null checks below, which throw.
            if (sourceLanguage.isEmpty()) {
                "sourceLanguage can`t null".showError()
            }

            if (targetLanguage.isEmpty()) {
                "targetLanguage can`t null".showError()
            }

            if (text == null) {
                throw NullPointerException("text can`t null.")
            }

            if (appKey == null) {
                throw NullPointerException("key can`t null.")
            }

            if (secret == null) {
                throw NullPointerException("secret can`t null.")
            }

            // "fil" is rewritten to "tl" for both source and target before use, so every request,
            // signature and stored pair uses "tl".
            return HiTranslator(
                context,
                if (sourceLanguage == "fil") "tl" else sourceLanguage,
                if (targetLanguage == "fil") "tl" else targetLanguage,
                text!!,
                appKey!!,
                secret!!,
                uid,
                token,
                installID,
                overrideFromFlag
            )
        }
    }

    /**
     * isSuccess defaults to valueCode == 1000, e.g. code 1000 gives true, while a reply without a
     * code (valueCode 0) gives false. isCache defaults to false and is never set by this class.
     */
    data class Result(
        val sourceLanguage: String?,
        val targetLanguage: String,
        val text: String,
        val translation: String?,
        val valueCode: Int = 0,
        val valueMessage: String? = null,
        val isCache: Boolean = false,
        val isSuccess: Boolean = valueCode == 1000,
        val errorType: Int? = 0
    )

    companion object {
        /**
         * These broadcast keys are public, so senders and receivers of the API-error broadcast can
         * share the same action and extra names.
         */
        const val BROADCAST_KEY_API_ERROR = "action_api_error"
        const val ACTION_VALUE_KEY_CODE = "code"
        const val ACTION_VALUE_KEY_ONE_DAY_LIMIT = "one_day_limit"
        private const val REQUEST_METHOD = "POST"
        /**
         * CONTENT_TYPE is sent as the request's content-type header and matches the JSON body
         * written in writeOutputStream.
         */
        const val CONTENT_TYPE = "application/json"

        const val BASE_URL_RELEASE = "https://api.service.example/enhance/translate"
        const val BASE_URL_DEBUG = "https://test.service.example/enhance/translate"
    }
}
