/*
 * Sends one translation request to a remote HTTP service and turns its JSON reply into a result
 * object. translate() delegates to connect(), which opens a POST connection to the address built
 * by serverUrl(BASE_URL_RELEASE). connect() writes the request body through writeOutputStream(),
 * which stamps it with a fresh timestamp, a four-letter nonce and an MD5 signature. It then parses
 * the response with readInputStream(). The body must be fully written before the response is read,
 * and the connection is closed whether or not either step succeeds. TranslateResult and
 * Translation hold the parsed reply and are Serializable so they can be passed between components.
 */
package com.fenrivio.translate

import android.content.Context
import androidx.annotation.Keep
import com.lormetia.translate.lib.ext.serverUrl
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import unnamed.HexUtils
import unnamed.ParcelMarker
import unnamed.TimeoutConfig

/**
 * Each instance holds the parameters of one request, but translate() can run more than once,
 * because every call builds a new timestamp, nonce and signature.
 */
@Keep
class HiTranslator(
    private val applicationContext: Context,
    private val sourceLanguage: String? = null,// 源语言
    private val targetLanguage: String,// 目标语言
    private val texts: Array<String>,// 文本内容
    private val isMultiTranslate: Boolean,// 是否多文本翻译
    private val appKey: String,//AppId
    private val secret: String,//Secret
    private val isDebug: Boolean = false
) {
    companion object {
        private const val REQUEST_METHOD = "POST"
        private const val CONTENT_TYPE = "application/json"

        const val BASE_URL_RELEASE = "https://api.translasion.com/enhance/translate"
        const val BASE_URL_DEBUG = "https://test.translasion.com/enhance/translate"
    }

    @Throws(IOException::class)
    private fun connect(): TranslateResult {
        var result: TranslateResult

        // Create a URL for the desired page
        val url = URL(getServerBaseUrl(applicationContext))

        val baseUrl = getServerBaseUrl(applicationContext)

        val urlConnection = url.openConnection()
        val httpUrlConnection = urlConnection as HttpURLConnection

        httpUrlConnection.requestMethod = REQUEST_METHOD
        httpUrlConnection.setRequestProperty("content-type", CONTENT_TYPE)
        // The TimeoutConfig values are multiplied by 1000 before being set on the millisecond
        // timeout fields, so a value of 10 becomes 10000 ms.
        httpUrlConnection.connectTimeout = (TimeoutConfig.connectTimeout * 1000).toInt()
        httpUrlConnection.readTimeout = (TimeoutConfig.readTimeout * 1000).toInt()
        httpUrlConnection.defaultUseCaches = true

        // Allow sending data after connecting
        httpUrlConnection.doOutput = true

        // The finally block disconnects even when writing, reading or parsing throws, so a failed
        // request does not leave the connection open.
        try {
            //send
            val outputStream = httpUrlConnection.outputStream
            // The body must be written and its stream closed before inputStream is requested,
            // because requesting the input stream is what sends the request and waits for the
            // reply.
            outputStream.use { writeOutputStream(it) }

            // For HTTP status codes of 400 and above, HttpURLConnection throws an IOException
            // here, so those replies reach the caller as exceptions rather than as a
            // TranslateResult.
            val inputStream = httpUrlConnection.inputStream
            result = inputStream.use { readInputStream(it) }

            return result
        } finally {
            httpUrlConnection.disconnect()
        }
    }

    /**
     * Builds four independent random lowercase letters, such as "qhza", giving 26^4 = 456,976
     * possible values.
     */
    private fun generateNonce(): String {
        val az = arrayOf('a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z')
        var num: Int
        num = az.indices.random()
        var result = "" + az[num]
        result += az[az.indices.random()]
        result += az[az.indices.random()]
        result += az[az.indices.random()]

        return result
    }

    private fun generateSign(
        appKey: String,
        to: String,
        timeStamp: Long,
        secretKey: String,
        nonce: String
    ): String {
        // The fields are joined with '&' in a fixed order, so appKey "k", to "fr", timeStamp
        // 1700000000, secretKey "s" and nonce "abcd" are hashed as "k&fr&1700000000&s&abcd". The
        // text itself is not part of the signed string.
        val raw = "$appKey&$to&$timeStamp&$secretKey&$nonce"
        return md5(raw)
    }

    private fun getServerBaseUrl(context: Context): String {
        return serverUrl(BASE_URL_RELEASE)
    }

    /**
     * Hashes the UTF-8 bytes into a 16-byte MD5 digest, and HexUtils.toHex turns that digest into
     * characters, which are joined into a String.
     */
    private fun md5(string: String): String {
        val algorithm = MessageDigest.getInstance("MD5")
        val digest = algorithm.digest(string.toByteArray())
        return HexUtils.toHex(digest).concatToString()
    }

    /**
     * Parses the JSON reply. If it is not valid JSON, JSONObject throws JSONException, which is
     * not an IOException. If "result" is absent, the returned result stays null.
     */
    private fun readInputStream(inputStream: InputStream): TranslateResult {
        val bytes = inputStream.readBytes()
        val value = String(bytes)
        val result = TranslateResult(0, "")

        val json = JSONObject(value)
        result.code = json.optInt("code")
        result.message = json.optString("message")
        val resultJson = json.optJSONObject("result")

        // optString returns "" for a missing key, so whenever "result" exists, text and source are
        // non-null, and a Translation with text "" is created even for a multi-text reply.
        val text = resultJson?.optString("text")
        val source = resultJson?.optString("source")
        text?.let {
            result.result = Translation(it,  null,source)
        }
        val array = resultJson?.optJSONArray("texts")
        val textArray = array?.let { jsonArray ->
            Array(jsonArray.length()) {
                jsonArray.getString(it)
            }
        }
        // This check runs after the single-text assignment, so when "texts" is present it replaces
        // the Translation built from "text".
        textArray?.let {
            result.result = Translation(null,  textArray,source)
        }
        return result
    }

    private fun writeOutputStream(outputStream: OutputStream) {
        // The timestamp is in whole seconds, and the same value is used both in the signature and
        // in the "timestamp" field.
        val timeseconds = System.currentTimeMillis() / 1000
        val nonce = generateNonce()
        val sign = generateSign(appKey, targetLanguage, timeseconds, secret, nonce)
        md5(appKey)
        md5(secret)
        val system_lang = Locale.getDefault().language
        // 创建JSON对象
        val jsonObject: JSONObject = JSONObject().apply {
            put("app_key", appKey)
            // A null source language is sent as an empty string.
            put("from", sourceLanguage ?: "")
            put("to", targetLanguage)
            put("system_lang", system_lang)
            // In multi mode the whole array is sent as "texts". In single mode only the first
            // element is sent, and any others are ignored.
            if (isMultiTranslate) {
                put("texts", JSONArray(texts))
            }else {
                // If the array is empty, no "text" key is written at all.
                texts.getOrNull(0)?.let { put("text", it) }
            }
            put("timestamp", timeseconds)
            put("nonce", nonce)
            put("sig", sign)
        }
        // 将JSON对象转换为字符串
        val bodyString = jsonObject.toString()
        outputStream.write(bodyString.toByteArray())
        outputStream.flush()
    }

    @Throws(IOException::class)
    fun translate(): TranslateResult {
        return connect()
    }

    @ParcelMarker
    @Keep
    data class TranslateResult(
        internal var code: Int,
        var message: String,
        var result: Translation? = null
    ) : Serializable {
        @Keep
        fun isSuccess(): Boolean {
            // Success is decided only by the numeric code in the reply; message and result are not
            // checked.
            return code == 1000
        }

        override fun toString(): String {
            return "TranslateResult(code=$code, message='$message', result=$result)"
        }
    }

    @ParcelMarker
    @Keep
    data class Translation(val text: String?,  val texts: Array<String>?, val source: String?) : Serializable {
        /**
         * These overrides are needed because a data class compares Array properties by reference,
         * so two equal replies would otherwise differ. Here texts is compared by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Translation

            if (text != other.text) return false
            if (texts != null) {
                if (other.texts == null) return false
                if (!texts.contentEquals(other.texts)) return false
            } else if (other.texts != null) return false
            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            // Calling hashCode() on a null text yields 0, which matches how the other two nullable
            // fields are handled.
            var result = text.hashCode()
            result = 31 * result + (texts?.contentHashCode() ?: 0)
            result = 31 * result + (source?.hashCode() ?: 0)
            return result
        }
    }


}
