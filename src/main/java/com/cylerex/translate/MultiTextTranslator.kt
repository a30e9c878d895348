/*
 * Sends one batch of texts to a translation endpoint as a signed JSON POST and turns the JSON
 * reply into a Result. Builder checks the four required values and creates the translator; execute
 * runs connect, which sets identity and device headers, writes the body through writeOutputStream,
 * then reads and parses the reply through readInputStream and parserJson. The body carries an MD5
 * signature over the app key, target language, timestamp, secret and a random nonce. A reply that
 * has a code also triggers an API error broadcast carrying the retry type and count.
 */
package com.cylerex.translate

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.lormetia.translate.ui.tool.getAppVersionCode
import com.lormetia.translate.ui.tool.getDeviceName
import com.lormetia.translate.ui.tool.getLocaleTag
import com.lormetia.translate.ui.tool.getOsInfo
import com.lormetia.translate.vo.LimitVO
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import unnamed.HexUtils
import unnamed.TimeoutConfig
import unnamed.getMcc
import unnamed.getUploadNet
import unnamed.getUrl

/**
 * The constructor is private, so instances are made only through Builder, and each one holds the
 * inputs of a single request.
 */
@Keep
class MultiTextTranslator private constructor(private val context: Context,
                                              private val sourceLanguage: String?,
                                              private val targetLanguage: String,
                                              private val texts: ArrayList<String>,
                                              private val appKey: String,
                                              private val secret: String,
                                              private var uid: String?,
                                              private var token: String?,
                                              private var installID: String?) {

    /**
     * Runs the whole request on the calling thread and blocks until the body is read. Any network,
     * HTTP error or JSON failure propagates as an exception after the streams are closed and the
     * connection is disconnected.
     */
    private fun connect(): MultiTextTranslator.Result {
        val url = URL(getUrl(context))
        val httpURLConnection = url.openConnection() as HttpURLConnection
        httpURLConnection.requestMethod = REQUEST_METHOD
        getUrl(context)
        httpURLConnection.setRequestProperty("content-type", "application/json")
        httpURLConnection.setRequestProperty("X-Trace-Id", UUID.randomUUID().toString())
        httpURLConnection.setRequestProperty("X-Package-Name", context.packageName)
        httpURLConnection.setRequestProperty("X-Version-Code", context.getAppVersionCode())
        httpURLConnection.setRequestProperty("X-Version-Name", context.getAppVersionName())
        httpURLConnection.setRequestProperty("X-Current-Package-Name", context.getTPackageName())
        httpURLConnection.setRequestProperty("X-Current-Version-Name", context.getTVersionName())
        httpURLConnection.setRequestProperty("X-Current-Version-Code", context.getTVersionCode())
        // With the Builder defaults, uid and token start as empty strings rather than null, so a
        // null here comes only from setUid(null) or setToken(null).
        httpURLConnection.setRequestProperty("X-Uid", uid?.nullToBlank())
        httpURLConnection.setRequestProperty("X-Token", token?.emptyToBlank())
        httpURLConnection.setRequestProperty("X-Device", getDeviceName())
        httpURLConnection.setRequestProperty("X-Brand", Build.BRAND ?: "")
        httpURLConnection.setRequestProperty("X-MCC", getMcc(context) ?: "")
        httpURLConnection.setRequestProperty("X-UploadNet", getUploadNet(context).toString())
        httpURLConnection.setRequestProperty("X-TimeZone", Calendar.getInstance().timeZone.id)
        httpURLConnection.setRequestProperty("X-Device-Language", getLocaleTag())
        httpURLConnection.setRequestProperty("X-Android-Version", getOsInfo())
        // The install id header is sent only when the id is neither null nor empty, so the Builder
        // default of "" leaves it out.
        if (installID.isNullOrEmpty().not()) {
            httpURLConnection.setRequestProperty("X-Install-Id", installID)
        }
        System.currentTimeMillis()
        getUrl(context)
        Objects.toString(httpURLConnection.requestProperties)
        // Each configured timeout is multiplied by 1000 before it is truncated to Int, so a value
        // of 15 becomes 15000 milliseconds.
        httpURLConnection.connectTimeout = (TimeoutConfig.connectTimeout() * 1000).toInt()
        httpURLConnection.readTimeout = (TimeoutConfig.readTimeout() * 1000).toInt()
        httpURLConnection.defaultUseCaches = true
        // doOutput must be set before outputStream is requested, because HttpURLConnection refuses
        // to hand out a body stream otherwise.
        httpURLConnection.doOutput = true
        // The body is written and closed before inputStream is requested, since asking for the
        // reply is what completes the request. The finally block disconnects even when writing,
        // reading or parsing throws, and the exception then propagates to the caller.
        val readInputStream = try {
            val outputStream = httpURLConnection.outputStream
            outputStream.use { writeOutputStream(it, context) }
            val inputStream = httpURLConnection.inputStream
            inputStream.use { this.readInputStream(it) }
        } finally {
            httpURLConnection.disconnect()
        }
        getUrl(context)
        System.currentTimeMillis()
        return readInputStream
    }

    /**
     * Builds a four-letter lowercase nonce, with each letter drawn independently from a to z,
     * which gives 26^4 = 456,976 possible values.
     */
    private fun generateNonce(): String {
        val charArray = arrayOf(
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
        )
        var nonce = ""
        nonce += charArray[charArray.indices.random()]
        nonce += charArray[charArray.indices.random()]
        nonce += charArray[charArray.indices.random()]
        return nonce + charArray[charArray.indices.random()]
    }

    /**
     * Joins the fields with & in a fixed order and hashes the result. For key k, target en,
     * timestamp 100, secret s and nonce abcd, the hashed string is k&en&100&s&abcd. The texts are
     * not part of the signed string.
     */
    private fun generateSign(key: String, targetLanguage: String, currentTimeStamp: Long, secret: String, nonce: String): String {
        return md5("$key&$targetLanguage&$currentTimeStamp&$secret&$nonce")
    }

    /**
     * The string is UTF-8 encoded, digested to 16 bytes and turned into characters by
     * HexUtils.encodeHex.
     */
    private fun md5(data: String): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        val digest = messageDigest.digest(data.toByteArray(Charsets.UTF_8))
        return String(HexUtils.encodeHex(digest))
    }

    /**
     * When the reply has no code, msgVal stays 0, no broadcast is sent and isSuccess ends up
     * false. When code is present, the broadcast fires whatever the code is, with a null type and
     * count if result is absent.
     */
    private fun parserJson(data: String): MultiTextTranslator.Result {
        val jsonObject = JSONObject(data)
        var msgVal = 0
        var jsonObjects: JSONObject? = null
        if (jsonObject.has("code")) {
            msgVal = jsonObject.getInt("code")
            if (jsonObject.has("result")) jsonObjects = jsonObject.getJSONObject("result")
            val type = jsonObjects?.optString("try_type")
            val count = jsonObjects?.optInt("try_count")
            context.sendApiErrorBroadcast(msgVal, LimitVO(type, count))
        }
        val msg: String? = if (jsonObject.has("message")) jsonObject.getString("message") else null
        var list: JSONArray? = null
        var source: String? = null
        // getJSONArray throws when result has no texts array. The catch then leaves list null and
        // source unset, so the Result has no translations and an empty mainSourceLanguage.
        try {
            if (jsonObjects != null) {
                list = jsonObjects.getJSONArray("texts")
                source = jsonObjects.optString("source")
                // For a JSON null value, optString returns the literal text null, which is turned
                // into an empty string here.
                if (source.equals("null", true)) source = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val translations = ArrayList<String>()
        val size = list?.length() ?: 0
        // Elements are copied in order, so translations[i] lines up with texts[i] when the server
        // returns one entry per input.
        for (i in 0 until size) list?.getString(i)?.let { translations.add(it) }
        // The languages and texts are echoed from this request rather than read from the reply;
        // only the translations, code, message and detected source come from the JSON.
        return MultiTextTranslator.Result(sourceLanguage, targetLanguage, texts, translations, msgVal, msg, mainSourceLanguage = source ?: "")
    }

    /**
     * The whole body is read into memory and decoded as UTF-8 before parsing, so the parser always
     * sees the complete reply.
     */
    private fun readInputStream(newInStream: InputStream): MultiTextTranslator.Result {
        val bytes = newInStream.readBytes()
        return parserJson(String(bytes, Charsets.UTF_8))
    }

    /**
     * The timestamp, nonce and signature are computed once and the same values go into the body,
     * so the sig field matches the timestamp and nonce sent beside it. The timestamp is in
     * seconds, and the secret itself is never written to the body.
     */
    private fun writeOutputStream(outputStream: OutputStream, context: Context) {
        val currentTimeStamp = System.currentTimeMillis() / 1000
        val nonce = generateNonce()
        val sign = generateSign(appKey, targetLanguage, currentTimeStamp, secret, nonce)
        val systemLang = Locale.getDefault().language
        val textsArray = JSONArray(texts)
        val jsonObject = JSONObject()
        jsonObject.put("app_key", appKey)
        jsonObject.put("texts", textsArray)
        jsonObject.put("scene", context.getScene())
        // A null source language is sent as an empty from value.
        jsonObject.put("from", sourceLanguage ?: "")
        jsonObject.put("to", targetLanguage)
        jsonObject.put("system_lang", systemLang)
        jsonObject.put("timestamp", currentTimeStamp)
        jsonObject.put("nonce", nonce)
        jsonObject.put("sig", sign)
        val outputStr = jsonObject.toString()
        val bytes = outputStr.toByteArray(Charsets.UTF_8)
        outputStream.write(bytes)
        outputStream.flush()
    }

    /**
     * The whole request runs on the calling thread, and Android refuses network calls on the main
     * thread, so this belongs on a background thread.
     */
    fun execute(): MultiTextTranslator.Result {
        return connect()
    }

    /**
     * isSuccess defaults to valueCode == 1000 and is fixed at construction, so a code of 1000
     * yields true unless isSuccess is passed explicitly. isCache stays false for every Result made
     * by parserJson.
     */
    data class Result(
        val sourceLanguage: String?,
        val targetLanguage: String,
        val texts: ArrayList<String>,
        val translations: List<String> = emptyList(),
        val valueCode: Int = 0,
        val valueMessage: String? = null,
        val isCache: Boolean = false,
        val isSuccess: Boolean = (valueCode == 1000),
        val mainSourceLanguage: String = "",
    )

    /**
     * uid, token and installID default to empty strings and sourceLanguage defaults to null, so
     * only the other four values must be set before build.
     */
    class Builder(private val context: Context) {

        private var sourceLanguage: String? = null
        private var targetLanguage: String? = null
        private var texts: ArrayList<String>? = null
        private var appKey: String? = null
        private var secret: String? = null
        private var uid: String? = ""
        private var token: String? = ""
        private var installID: String? = ""

        fun setTexts(texts: ArrayList<String>) = apply { this.texts = texts }

        fun setSourceLanguage(sourceLanguage: String?) = apply { this.sourceLanguage = sourceLanguage }

        fun setTargetLanguage(targetLanguage: String) = apply { this.targetLanguage = targetLanguage }

        fun setAppKey(appKey: String) = apply { this.appKey = appKey }

        fun setSecret(secret: String) = apply { this.secret = secret }

        fun setUid(uid: String?) = apply { this.uid = uid }

        fun setToken(token: String?) = apply { this.token = token }

        fun setInstallId(installID: String?) = apply { this.installID = installID }

        /**
         * Throws NullPointerException for the first missing value, checked in the order target
         * language, texts, key, secret.
         */
        fun build(): MultiTextTranslator {
            val targetLanguage = targetLanguage ?: throw NullPointerException("targetLanguage can`t null.")
            val texts = texts ?: throw NullPointerException("text can`t null.")
            val key = appKey ?: throw NullPointerException("key can`t null.")
            val secret = secret ?: throw NullPointerException("secret can`t null.")
            return MultiTextTranslator(context, sourceLanguage, targetLanguage, texts, key, secret, uid, token, installID)
        }

    }

    companion object {

        private const val REQUEST_METHOD = "POST"
        private const val CONTENT_TYPE = "application/json"

    }

}
