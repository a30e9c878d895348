/*
 * Fetches supported-language lists for individual features from a language service over Retrofit
 * and OkHttp. getLanguageList picks one LanguageListApi endpoint by a numeric type. The first such
 * call lazily builds languageApi, which in turn builds the Retrofit instance, whose OkHttp client
 * needs the application context for its disk cache. Every request on that client passes first
 * through authInterceptor, which signs it with key, secret, timestamp and nonce and adds device
 * headers, then through the logging interceptor and an optional interceptor from
 * InterceptorProvider. Results come back as a list on a success code, and as null on any other
 * code or on an exception.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import android.content.Context
import android.os.Build
import com.cylerex.translate.lib.middle.language.LanguageBean
import com.cylerex.translate.lib.middle.language.LanguageResponse
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.tool.deviceName
import com.lormetia.translate.ui.tool.getAppVersionCode
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import com.lormetia.translate.ui.tool.localeTag
import com.lormetia.translate.ui.tool.osInfo
import java.io.File
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.AccountService
import unnamed.HostConfig
import unnamed.InterceptorProvider
import unnamed.Logger4
import unnamed.ServiceLocator
import unnamed.SignUtils
import unnamed.TimeoutConfig
import unnamed.getMcc
import unnamed.getUploadNetType

/**
 * 负责语言列表相关的网络请求逻辑。
 */
internal object LanguageRequestHelper {
    /**
     * Tag under which this object's debug and error messages are logged.
     */
    const val TAG = "LanguageRequestHelper"
    /**
     * Resolved once, on the first request that reaches the install-id step. The type allows null,
     * and in that case the X-Install-Id header is simply left out.
     */
    private val baseApiLazy: Lazy<AccountService?> = lazy { createBaseApi() }
    private val baseApi: AccountService?
        get() = baseApiLazy.value
    private fun createBaseApi(): AccountService? {
        return ServiceLocator.getService<AccountService>(
            AccountService::class.java
        )
    }

    /**
     * Creating this lazily also creates retrofit on the first getLanguageList call. Nothing
     * touches the HTTP client or the cache directory until a list is actually requested.
     */
    private val languageApiLazy: Lazy<LanguageListApi> = lazy { createLanguageApi() }
    private val languageApi: LanguageListApi
        get() = languageApiLazy.value
    private fun createLanguageApi(): LanguageListApi {
        return retrofit.create(
            LanguageListApi::class.java
        )
    }

    /**
     * Function-value form of the interceptor, so LambdaInterceptor can wrap it. The call inside
     * resolves to the private member function below, not to this property, so it does not recurse.
     */
    val authInterceptor: (Interceptor.Chain) -> Response = { chain ->
        authInterceptor(chain)
    }

    /**
     * Adds signing and device headers to every request on this client; on any Throwable while
     * building them it logs and sends the original request unchanged instead of failing the call.
     */
    private fun authInterceptor(chain: Interceptor.Chain): Response {
        // 签名请求的构建用try-catch包裹，避免其中任何异常导致闪退；请求在其后只发送一次
        val request = try {
            // 2. 安全地获取上下文，可能为null
            val context: Context? = AppState.getInstance().application
            // 3. 安全地获取Key和Secret
            val key = context?.getSubscriptionKey()
            val secret = context?.getSubscriptionSecret()

            // --- 签名计算逻辑 ---
            // 4. 计算签名(sig)
            val timestamp = System.currentTimeMillis() / 1000
            // Math.random() lies in [0, 1), so the nonce always falls in 1000..9999. For example,
            // 0.5 gives (4.5 + 1) * 1000 = 5500.
            val nonce = (((Math.random() * 9) + 1) * 1000).toInt()
            // Reads the to header, not the to query parameter. A request without that header is
            // signed with en, and the same en is attached as its header further down.
            val toTmp = chain.request().header("to")
            val to = toTmp ?: "en"
            // Fields are joined with & in a fixed order: key, to, timestamp in seconds, secret,
            // nonce, e.g. K&en&T&S&5500. The timestamp and nonce sent as headers are the very
            // values computed here, which is why each is computed once and reused.
            val sourcestr: String = key + "&" + to + "&" + timestamp + "&" + secret + "&" + nonce
            val sig: String = SignUtils.sign(sourcestr)

            // 安全地获取 installId
            val baseApi: AccountService? = baseApi
            // Null when baseApi is null or when getInstallId returns null.
            val aUuid: String? = baseApi?.getInstallId()

            // 5. 构建最终的请求
            val builder = chain.request().newBuilder()
                .addHeader(
                    "Accept-Encoding",
                    "identity"
                ) // 在Builder之后直接添加Header
                .addHeader("API-KEY", key ?: "")
                .addHeader("timestamp", timestamp.toString())
                .addHeader("sig", sig)
                .addHeader("nonce", nonce.toString())
                .addHeader("app_version", "5.2.9")
                .addHeader("Content-Type", "application/json")
                .addHeader("X-Package-Name", context?.packageName?: "")
                .addHeader(
                    "X-Version-Name",
                    context?.getAppVersionName() ?: ""
                )
                .addHeader(
                    "X-Version-Code",
                    context?.getAppVersionCode() ?: ""
                )
                .addHeader("X-Trace-Id", UUID.randomUUID().toString())
                .addHeader("X-Device", deviceName)
                .addHeader("X-Brand", Build.BRAND ?: "")
                .addHeader("X-MCC", context?.let { getMcc(it) } ?: "")
                .addHeader(
                    "X-UploadNet",
                    context?.let { getUploadNetType(it).toString() } ?: ""
                )
                .addHeader(
                    "X-TimeZone",
                    Calendar.getInstance().timeZone.id
                )
                .addHeader("X-Device-Language", localeTag)
                .addHeader("X-Android-Version", osInfo)

            // Skips the header for both null and empty ids rather than sending a blank value.
            if (aUuid != null && aUuid.isNotEmpty()) {
                builder.addHeader("X-Install-Id", aUuid)
            }

            // header() replaces rather than appends, so the request carries exactly one to header,
            // equal to the signed value. A to header the caller already set is left untouched.
            val finalRequest = if (toTmp == null) {
                // 如果原始请求没有 to 参数，就添加一个到 Header 后再创建请求
                builder.header("to", to).build()
            } else {
                builder.build()
            }

            // Only the building is guarded: the request is sent once, below, so a network error
            // reaches the caller instead of a second, unsigned send.
            finalRequest
        } catch (throwable: Throwable) { // 捕获所有异常和错误
            // 6. 当拦截器内部发生任何问题时，记录错误，但不崩溃。
            // 此时，即使没有附加Header，也让请求继续发出。
            Logger4.error(TAG, "AuthInterceptor 发生严重错误，已捕获。请求将不带认证头继续发送。", throwable)

            // 继续发送原始请求
            chain.request()
        }
        // The signed request, or the original one after a failure while building it, goes through
        // this single proceed call. Any network or server I/O error therefore propagates to the
        // caller.
        return chain.proceed(request)
    }

    /**
     * Adapts a plain function to OkHttp's Interceptor interface so it can be added to the client
     * builder.
     */
    private class LambdaInterceptor(private val function: (Interceptor.Chain) -> Response) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return function(chain)
        }
    }

    private val retrofitLazy: Lazy<Retrofit> = lazy { createRetrofit() }
    private val retrofit: Retrofit
        get() = retrofitLazy.value
    /**
     * Builds the one client used by every list request. Timeouts come from TimeoutConfig in
     * seconds, connection failures are not retried automatically so a single failure reaches
     * getLanguageList, and responses are cached up to 200 KB under the app cache directory.
     */
    private fun createRetrofit(): Retrofit {
        // Retrofit resolves the relative v1/... endpoint paths against this URL and rejects a base
        // URL that does not end in a slash.
        val baseUrl: String = HostConfig.getLangBaseUrl()
        // With the level set to NONE below, this logger receives no messages. Raising the level
        // routes request and response lines to logHttp.
        val loggingInterceptor = HttpLoggingInterceptor { message ->  logHttp(message) }
        val context = AppState.getInstance().application
        // The !! throws if the application is not set yet. Because this runs through the lazy
        // chain inside getLanguageList's try block, that call returns null. A lazy initializer
        // that throws stores no value, so the next call tries again.
        val cache = Cache(File(context!!.cacheDir, "language-cache"), 200 * 1024L) // 200KB

        // 日志级别
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // NONE -> 不输出日志。这是默认级别。
        // BASIC -> 输出请求行和响应状态码。
        // HEADERS -> 输出请求行、响应状态码和请求/响应头。
        // BODY -> 输出请求行、响应状态码、请求/响应头和请求/响应体。
        val client = OkHttpClient.Builder()
            .connectTimeout(TimeoutConfig.connectTimeout(), TimeUnit.SECONDS)
            .readTimeout(TimeoutConfig.readTimeout(), TimeUnit.SECONDS)
            .writeTimeout(TimeoutConfig.writeTimeout(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .cache(cache) // 添加缓存
            .apply {
                // Application interceptors run in the order added. The logger and any custom
                // interceptor therefore see the request already signed and carrying the device
                // headers.
                addInterceptor(LambdaInterceptor(authInterceptor)) // 添加全局拦截器
                addInterceptor(loggingInterceptor)  // 添加日志拦截器
                // 添加自定义拦截器（可能为空）
                val customInterceptor = InterceptorProvider.getInterceptor()
                // Added only when the provider returns an interceptor; otherwise the chain ends
                // with the logger.
                customInterceptor?.let { addInterceptor(it) }
            }.build()

        // Gson maps each response body into LanguageResponse, which carries the code and data read
        // by getLanguageList.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(
                GsonConverterFactory.create()
            )
            .client(client)
            .build()
    }

    /**
     * Receives OkHttp log lines under a fixed tag, separate from TAG.
     */
    private fun logHttp(message: String){
        Logger4.info("LanguageRequestHelper okhttp", message)
    }

    /**
     * Returns the server's list when the response code is 1000, and an empty list when that
     * response has no data. It returns null for any other code, and for any Exception raised while
     * building the client, sending or parsing. Callers can thus tell an empty list apart from a
     * failed request.
     */
    suspend fun getLanguageList(
        type: Int,
        tag: String,
        packageName: String,
        versionCode: String,
        versionName: String
    ): List<LanguageBean>? {
        try {

            // Each listed type value selects one endpoint. Every unlisted value, logged as the
            // translate case, goes to the text translate list.
            val response = when (type) {
                4 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_OCR")
                    languageApi.obtainOcrSupportLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                2 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_STT")
                    languageApi.obtainSttSupportLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                3 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_TTS")
                    languageApi.obtainTtsSupportLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                13 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_WRITING")
                    languageApi.obtainWritingLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                9 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_DOCUMENT")
                    languageApi.obtainDocumentLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                19 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_VOIP_SOURCE")
                    languageApi.obtainVoipSourceLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                20 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_VOIP_TARGET")
                    languageApi.obtainVoipTargetLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                14 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_AUDIO_FILE")
                    languageApi.obtainAudioFileListSupportLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                12 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_TODO_LIST")
                    // Only this branch replaces an empty tag with en. Other types forward an empty
                    // tag as an empty to query value.
                    var to = tag
                    if (tag.isEmpty()) {
                        to = "en"
                    }
                    languageApi.obtainToDoListSupportLanguageList(
                        to, packageName, versionCode, versionName
                    )
                }

                15 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_SUMMARY_TEMPLATE")
                    languageApi.obtainSummaryTemplateLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                16 -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_GRAMMAR")
                    languageApi.obtainGrammarLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }

                else -> {
                    Logger4.debug(TAG, "type==LANG_TYPE_TRANSLATE")
                    languageApi.obtainTranslateSupportLanguageList(
                        tag, packageName, versionCode, versionName
                    )
                }
            }

            // Logs the whole response, list included, at debug level.
            Logger4.debug(TAG, "语言列表==$response")
            // A code other than 1000 falls out of this block to the null return below, even when
            // data is present.
            if (response.code == 1000) {
                // An absent or empty data field yields a fresh empty list, so a successful
                // response never maps to null.
                return if (!response.data.isNullOrEmpty()) {
                    response.data
                } else {
                    mutableListOf()
                }
            }
        } catch (e: Exception) {
            // Network, parsing and initialization failures all end here and are reported to the
            // caller only as the null return.
            Logger4.error(TAG, "language error", e)
            e.printStackTrace()
        }

        return null
    }

    /**
     * Every endpoint takes the same four query values, sent as to, package_name, version_code and
     * version_name. Endpoints with a type parameter send type=language unless a caller passes
     * another value, which getLanguageList never does.
     */
    interface LanguageListApi {

        /**
         * 语言列表 - 文本翻译
         */
        @GET("v1/language_list/text/translate")
        suspend fun obtainTranslateSupportLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String
        ): LanguageResponse

        /**
         * 语言列表 - 图像翻译
         */
        @GET("v1/language_list/image/photo_translate")
        suspend fun obtainOcrSupportLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String
        ): LanguageResponse

        /**
         * 语言列表 - 语音翻译
         */
        @GET("v1/language_list/audio/speech_translate")
        suspend fun obtainSttSupportLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String
        ): LanguageResponse

        /**
         * 语言列表 - 语音合成列表
         */
        @GET("v1/language_list/audio/text2speech")
        suspend fun obtainTtsSupportLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String,
            @Query("type") type: String = "language"
        ): LanguageResponse

        /**
         * 语言列表 - 文章创作翻译
         */
        @GET("v1/language_list/text/writing")
        suspend fun obtainWritingLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String
        ): LanguageResponse

        /**
         * 语言列表 - 文档翻译
         */
        @GET("v1/language_list/document")
        suspend fun obtainDocumentLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String
        ): LanguageResponse

        /**
         * Source-side call languages come from the audio path, while the target side uses the text
         * path below. getLanguageList reaches this one with type 19.
         */
        @GET("v1/language_list/audio/phonecall")
        suspend fun obtainVoipSourceLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String,
            @Query("type") type: String = "language"
        ): LanguageResponse

        /**
         * Reached from getLanguageList with type 20. It shares its parameters and the default type
         * value with the source-side endpoint.
         */
        @GET("v1/language_list/text/phonecall")
        suspend fun obtainVoipTargetLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String,
            @Query("type") type: String = "language"
        ): LanguageResponse


        /**
         * 语言列表 - 媒体文件翻译
         */
        @GET("v1/language_list/media/translate")
        suspend fun obtainAudioFileListSupportLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String,
            @Query("type") type: String = "language"
        ): LanguageResponse

        /**
         * 语言列表 - 待办事项
         */
        @GET("v1/language_list/text/todo")
        suspend fun obtainToDoListSupportLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String,
            @Query("type") type: String = "language"
        ): LanguageResponse

        /**
         * 语言列表 - 总结模板
         */
        @GET("v1/language_list/text/summary")
        suspend fun obtainSummaryTemplateLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String,
            @Query("type") type: String = "language"
        ): LanguageResponse

        /**
         * 语言列表 - 语法检查
         */
        @GET("v1/language_list/text/grammar")
        suspend fun obtainGrammarLanguageList(
            @Query("to") to: String,
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: String,
            @Query("version_name") versionName: String,
            @Query("type") type: String = "language"
        ): LanguageResponse
    }
}
