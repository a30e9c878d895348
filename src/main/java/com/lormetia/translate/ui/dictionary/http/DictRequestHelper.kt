/*
 * Builds the app's dictionary HTTP stack and keeps three Retrofit ApiService instances, each
 * created by init() against a different HostConfig base URL. Every client built here runs
 * authIntercept, which signs each request and adds app, device and user headers. Clients from
 * createClientBuilder also run cacheIntercept as a network interceptor: it turns connection
 * failures into synthetic error responses and reads JSON business codes to open login, trial,
 * subscription or intercept pages, or to broadcast an error. It then rewrites Cache-Control so the
 * shared 10 MiB disk Cache keeps responses for an hour. init(context) must run before any
 * getApiService call or any use of mContext in cacheIntercept.
 */
package com.lormetia.translate.ui.dictionary.http

import android.content.Context
import android.os.Build
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import com.lormetia.translate.lib.ext.booleanOrFalse
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.ui.tool.getAppVersionCode
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.getDeviceName
import com.lormetia.translate.ui.tool.getLocaleTag
import com.lormetia.translate.ui.tool.getOsInfo
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import com.lormetia.translate.ui.tool.getTPackageName
import com.lormetia.translate.ui.tool.getTVersionCode
import com.lormetia.translate.ui.tool.getTVersionName
import com.lormetia.translate.ui.tool.isValidJson
import com.lormetia.translate.ui.tool.sendApiErrorBroadcast
import com.lormetia.translate.vo.LimitVO
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import okio.GzipSource
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AppContextKt
import unnamed.DeviceUtils
import unnamed.GrammarFeatureProvider
import unnamed.getUserId
import unnamed.HostConfig
import unnamed.InstallIds
import unnamed.Logger4
import unnamed.NetworkInterceptorProvider
import unnamed.NetworkUtils
import unnamed.SignatureUtils
import unnamed.StatusFlags
import unnamed.TimeoutConfig
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

object DictRequestHelper {

    /**
     * Set only by init(); authIntercept checks isInitialized and falls back to the application
     * from AppState, but cacheIntercept reads it directly for broadcasts.
     */
    private lateinit var mContext: Context

    /**
     * The JvmName keeps this property's generated getter from clashing on the JVM with the
     * explicit getApiService() function below.
     */
    @get:JvmName("apiServiceValue")
    lateinit var apiService: ApiService
        private set
    private lateinit var apiServiceCat: ApiService
    private lateinit var apiServiceLang: ApiService

    /**
     * Stays null until init() creates the disk cache, so builders made before init(), or after a
     * failed cache setup, get no response caching.
     */
    var cache: Cache? = null
        private set

    /**
     * Lazily created and shared by every response that needs a debounced navigation to the login,
     * trial or subscription page.
     */
    val scope: DebounceCoroutineScope by lazy { createDebounceScope() }

    /**
     * Held as function values so the same lambda instance can be handed to OkHttp's
     * function-taking addInterceptor overloads in every builder.
     */
    val authInterceptor: (Interceptor.Chain) -> Response = { chain ->
        authIntercept(chain)
    }

    val cacheInterceptor: (Interceptor.Chain) -> Response = { chain ->
        cacheIntercept(chain)
    }

    /**
     * 日志拦截
     */
    private val loggingInterceptor: Interceptor? = if (isDebugHost()) {
        // Exists only when isDebugHost() is true; elsewhere it is null and the users of this field
        // skip it or pass the request straight through.
        HttpLoggingInterceptor { message ->
            logMessage(message)
        }.apply {
            level = HttpLoggingInterceptor.Level.BODY // 设置日志级别
        }
    } else {
        null
    }

    /**
     * Adds signature, device, app and user headers to the outgoing request and proceeds with the
     * rebuilt copy; all headers but the last optional ones are set with header(), which replaces
     * any value the caller already gave.
     */
    private fun authIntercept(chain: Interceptor.Chain): Response {
        // Context can be null here; then key, secret and the context-based headers all become
        // empty strings.
        val context: Context? = if (::mContext.isInitialized) mContext else AppState.holder.getInstance().application
        val mKey = (context?.let { it.getSubscriptionKey() } ?: "")
        val secret = (context?.let { it.getSubscriptionSecret() } ?: "")
        val timestamp = System.currentTimeMillis() / 1000
        // Math.random() is in [0, 1), so the result is in [1000, 10000) and is always four digits;
        // for example 0.5 gives (4.5 + 1) * 1000 = 5500.
        val nonce = ((Math.random() * 9 + 1) * 1000).toInt().toString()
        val toLan = chain.request().header("to") ?: "en"

        // Fields are joined with '&' in the order key, target language, seconds timestamp, secret,
        // nonce; for key K, "en", timestamp T, secret S and nonce 5500 that is "K&en&T&S&5500",
        // and SignatureUtils.sign produces the sig header from it.
        val to = "$mKey&$toLan&$timestamp&$secret&$nonce"
        val application = AppState.holder.getInstance().application
        val provider = application as? GrammarFeatureProvider
        val userId = provider?.getUserId()
        val userToken = provider?.getUserToken()

        val traceId = UUID.randomUUID().toString()
        val installId = context?.let { InstallIds.getInstallId(it) } ?: ""
        // "identity" asks the server not to compress the body; cacheIntercept still handles a gzip
        // body if one arrives.
        var builder = chain.request().newBuilder()
            .header("Accept-Encoding", "identity")
            .header("API-KEY", mKey)
            .header("timestamp", timestamp.toString())
            .header("sig", SignatureUtils.sign(to))
            .header("nonce", nonce)
            .header("app_version", "5.2.9")
            .header("Content-Type", "application/json")
            .header("X-Package-Name", context?.packageName ?: "")
            .header("X-Version-Name", context?.let { it.getAppVersionName() } ?: "")
            .header("X-Version-Code", context?.let { it.getAppVersionCode() } ?: "")
            .header("X-Trace-Id", traceId)
            .header("X-Device", getDeviceName())
            .header("X-Brand", Build.BRAND ?: "")
            .header("X-MCC", context?.let { NetworkUtils.getMcc(it) } ?: "")
            .header("X-UploadNet", context?.let { NetworkUtils.getNetworkType(it).toString() } ?: "")
            .header("X-TimeZone", Calendar.getInstance().timeZone.id ?: "")
            .header("X-Device-Language", getLocaleTag())
            .header("X-Android-Version", getOsInfo())

        Logger4.d(
            "DictRequestHelper",
            "authInterceptor installID:" + installId + "  traceId:" + traceId
        )

        // The three X-Current-* headers are filled from the context only when the caller did not
        // set them, so a request can report a different package or version.
        if (chain.request().header("X-Current-Package-Name") == null) builder = builder.header(
            "X-Current-Package-Name",
            context?.let { it.getTPackageName() } ?: ""
        )
        if (chain.request().header("X-Current-Version-Name") == null) builder =
            builder.header("X-Current-Version-Name", context?.let { it.getTVersionName() } ?: "")
        if (chain.request().header("X-Current-Version-Code") == null) builder =
            builder.header("X-Current-Version-Code", context?.let { it.getTVersionCode() } ?: "")

        // Omitted entirely when no install id is known, instead of being sent empty.
        if (installId.isNotEmpty()) {
            builder = builder.header("X-Install-Id", installId)
        }
        // User id and token come from the application only if it implements
        // GrammarFeatureProvider, and never override values the request already carries.
        if (!userId.isNullOrEmpty() && chain.request().header("X-Uid") == null) {
            builder = builder.header("X-Uid", userId)
        }
        if (!userToken.isNullOrEmpty() && chain.request().header("X-Token") == null) {
            builder = builder.header("X-Token", userToken)
        }

        // Writes back the "en" default so the header sent always matches the language that went
        // into the signature.
        if (chain.request().header("to") == null) {
            builder = builder.header("to", toLan)
        }


        return chain.proceed(builder.build())
    }

    /**
     * Runs at network level, after OkHttp's cache has been consulted, so the Cache-Control it
     * writes on the response decides how long the shared Cache stores it.
     */
    private fun cacheIntercept(chain: Interceptor.Chain): Response {
        val maxAge = CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build()
        val builder = chain.request().newBuilder()
        val path = chain.request().url.toUri().path

        // 优先使用本地cache，无缓存则走网络并保存
        val noCache = chain.request().header("Cache-Control")?.lowercase(Locale.ROOT)
        // The header is lowercased and compared exactly, so "No-Cache" skips the one-hour max-age
        // but "no-cache, no-store" does not.
        val request = if ((noCache ?: "") == "no-cache") {
            builder.build()
        } else {
            builder.cacheControl(maxAge).build()
        }

        // Null when the URL has no query; only an explicit true suppresses the default error
        // broadcast below.
        val isQueryTaskInfo = chain.request().url.toUri().query
            ?.contains("queryFileTranslateJob=true")

        val needShowLoginDialog = DeviceUtils.parseBooleanQuery(
            chain.request().url.toUri().query,
            "need_show_login_dialog"
        )
        // Network failures never escape this interceptor: an unknown host becomes 404, a socket
        // timeout 408, and an HttpException or any other Exception 503, each with a short
        // plain-text body and the exception message.
        val response = try {
            chain.proceed(request)
        } catch (e: UnknownHostException) {
            Logger4.w("okhttp", "UnknownHostException 404 , msg: ${e.message}")
            Response.Builder()
                .code(404)
                .request(request)
                .protocol(Protocol.HTTP_1_0)
                .body("unknown host".toResponseBody())
                .message(e.message ?: "")
                .build()
        } catch (e: SocketTimeoutException) {
            Logger4.w("okhttp", "SocketTimeoutException 408 , msg: ${e.message}")
            Response.Builder()
                .code(408)
                .request(request)
                .protocol(Protocol.HTTP_1_0)
                .body("socket timeout".toResponseBody())
                .message(e.message ?: "")
                .build()
        } catch (e: HttpException) {
            Logger4.e("okhttp", "HttpException 503 , msg: ${e.message}", Throwable())
            Response.Builder()
                .code(503)
                .request(request)
                .protocol(Protocol.HTTP_1_0)
                .body("server error".toResponseBody())
                .message(e.message ?: "")
                .build()
        } catch (e: Exception) {
            Logger4.e("okhttp", "Exception 503 , msg: ${e.message}", Throwable())
            Response.Builder()
                .code(503)
                .request(request)
                .protocol(Protocol.HTTP_1_0)
                .body("unknown error".toResponseBody())
                .message(e.message ?: "")
                .build()
        }

        val body = response.body
        val headers = response.headers
        val responseBody: ResponseBody? = if (body != null) {
            val source = body.source()
            source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer
            // The decompressed data replaces the buffer, so bodyString below is always plain text.
            if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                // If the response is GZipped then we need to unGZIP it
                Logger4.w("Okhttp", "content-Encoding: ${headers["Content-Encoding"]}")
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }
            // Reads from a clone so the buffered source stays intact; the body handed on is
            // rebuilt from this string anyway.
            val bodyString = buffer.clone().readString(Charsets.UTF_8)
            try {
                if (bodyString.isValidJson()) {
                    val jsonObject = JSONObject(bodyString)
                    // getInt throws when "code" is missing or not numeric; the catch below only
                    // logs, and the body is still returned unchanged.
                    val code = jsonObject.getInt("code")
                    val result = jsonObject.optJSONObject("result")

                    val tryType = result?.optString("try_type")
                    val tryCount = result?.optInt("try_count")

                    Logger4.w("Hi-okhttp", "request url : ${request.url} ;responseCode : $code")

                    // Only codes 1002, 1003, 1010 and 1013 trigger an action; any other code
                    // passes through with no side effect.
                    when (code) {
                        1002, 1003, 1010 -> {
                            if (1003 == code) {
                                val scene = jsonObject.optInt("scene", 0)
                                // Navigation goes through the shared debounce scope instead of
                                // running on the network thread.
                                scope.debounce(0) {
                                    // A login page is opened only when the application implements
                                    // StatusFlags and isVisible() is true; a null result counts as
                                    // false.
                                    if ((AppContextKt.application() as? StatusFlags)?.isVisible().booleanOrFalse()) {
                                        RouterManager.startLoginPage(AppContextKt.application())
                                    } else {
                                        // A missing try_count counts as -1, so for example a
                                        // result without it goes to the subscription page instead
                                        // of the trial page.
                                        if ((tryCount ?: -1) > 0) { // 有试用次数
                                            RouterManager.startTrialPage(
                                                AppContextKt.application(),
                                                tryType == "everyday_try",
                                            )
                                        } else {
                                            // 直接进去会员中心页面
                                            val pageType = when {
                                                // Scene 317 wins over the path check; if neither
                                                // matches, a null page type is passed.
                                                scene == 317 -> RouterManager.SubscriptionPage.PAGE_BOX
                                                path == "/enhance/document/translate" -> RouterManager.SubscriptionPage.PAGE_MULTI_FORMAT_FILES
                                                else -> null
                                            }
                                            RouterManager.startSubscriptionPage(AppContextKt.application(), pageType)
                                        }
                                    }
                                }
                            } else {
                               // When the query sets need_show_login_dialog, only a true value
                               // broadcasts; when it is absent, every request broadcasts except
                               // file-translate job queries.
                               if (needShowLoginDialog != null) {
                                    if (needShowLoginDialog) {
                                        mContext.sendApiErrorBroadcast(code, LimitVO(tryType, tryCount), path)
                                    }
                                } else {
                                    if (isQueryTaskInfo != true) {
                                        mContext.sendApiErrorBroadcast(code, LimitVO(tryType, tryCount), path)
                                    }
                                }
                            }
                        }

                        // Opens the intercept page only if AppState currently holds an
                        // application.
                        1013 -> {
                            AppState.holder.getInstance().application?.let {
                                RouterManager.startInterceptPage(it)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger4.w("Hi-okhttp", "response build error: ${e.message}")
                e.printStackTrace()
            }
            // Re-encoded as UTF-8 with the original content type, since the buffered source has
            // already been read.
            bodyString.toByteArray(Charsets.UTF_8).toResponseBody(body.contentType())
        } else {
            null
        }

        // Replace the server's cache headers with the request's cache control
        val cacheControlString = request.cacheControl.toString()
        Logger4.d(
            "DictRequestHelper",
            "cacheInterceptor cacheControlString:" + cacheControlString + " " + request.url
        )
        // The two branches differ only in whether the body is replaced; both set the request's
        // cache control and force Content-Type to application/json. With the default one-hour
        // max-age that value is "max-age=3600".
        return if (responseBody == null) {
            response.newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control", cacheControlString)
                .header("Content-Type", "application/json")
                .build()
        } else {
            response.newBuilder()
                .body(responseBody)
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control", cacheControlString)
                .header("Content-Type", "application/json")
                .build()
        }
    }

    /**
     * 日志拦截
     */
    private fun logMessage(message: String) {
        Logger4.d("okhttp", message)
    }

    /** One pool for every client that HttpClientFactory configures, so they share connections. */
    private val connectionPool: ConnectionPool by lazy { ConnectionPool() }

    /**
     * Always returns the same lazily created pool instance.
     */
    fun getConnectionConfig(): ConnectionPool = connectionPool

    /** The signed common headers (key, signature, app and device) that every request carries. */
    fun getCommonParamsInterceptor(): (Interceptor.Chain) -> Response = authInterceptor

    /** The debug-host logging interceptor, or a pass-through on release hosts. */
    fun getLogInterceptor(): (Interceptor.Chain) -> Response = { chain ->
        loggingInterceptor?.intercept(chain) ?: chain.proceed(chain.request())
    }

    // 创建防抖协程作用域
    private fun createDebounceScope(): DebounceCoroutineScope =
        DebounceCoroutineScope()

    /**
     * 创建 OkHttpClient Builder
     */
    fun createClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .cache(cache)
        .retryOnConnectionFailure(false)
        .addNetworkInterceptor(cacheInterceptor)
        .apply {
            // Application interceptors run in the order added, so authIntercept signs the request
            // before stringProvider sees it, and both run before the cache and cacheIntercept.
            addInterceptor(authInterceptor)
                .addInterceptor(AppState.holder.getInstance().stringProvider)
            // An extra network interceptor is added only when the provider returns one, and it
            // runs after cacheIntercept.
            NetworkInterceptorProvider.getInterceptor()?.let {
                addNetworkInterceptor(it)
            }
        }

    /**
     * 创建 Retrofit Builder
     */
    fun createRetrofitBuilder(
        okHttpBuilder: OkHttpClient.Builder,
        baseUrl: String,
    ): Retrofit.Builder {
        // Changes the caller's builder: on debug hosts the logging interceptor is appended and the
        // client is built here, so interceptors added to okHttpBuilder afterwards do not reach
        // this Retrofit instance.
        return Retrofit.Builder()
            .apply {
                if (isDebugHost()) {
                    loggingInterceptor?.let { okHttpBuilder.addInterceptor(it) }
                }
                val okHttpClient = okHttpBuilder.build()
                baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
            }
    }

    /**
     * 通用的 OkHttpClient 创建方法
     */
    @JvmOverloads
    fun createClient(block: ((OkHttpClient.Builder) -> Unit)? = null): OkHttpClient {
        // Unlike createClientBuilder, this client has no disk cache, cacheIntercept or logging;
        // the optional block can add them or change anything before build().
        return OkHttpClient.Builder()
            .connectTimeout(TimeoutConfig.getConnectTimeout(), TimeUnit.SECONDS)
            .readTimeout(TimeoutConfig.getReadTimeout(), TimeUnit.SECONDS)
            .writeTimeout(TimeoutConfig.getWriteTimeout(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .addInterceptor(authInterceptor)
            .addInterceptor(AppState.holder.getInstance().stringProvider)
            .apply {
                block?.invoke(this)
            }
        .build()
    }

    /**
     * Must run before the ApiService getters; calling it again replaces the context, cache and all
     * three services.
     */
    fun init(context: Context) {
        this.mContext = context

        try {
            val dir = context.cacheDir
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }
            // 10 * 1024 * 1024 = 10,485,760 bytes; if creating the directory or cache throws, the
            // cache stays null and the services are still created.
            cache = dir?.let { Cache(it, 10 * 1024 * 1024L) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The cache is assigned first, so the three clients built here are created with it.
        apiService = createApiService()
        apiServiceCat = createApiService(HostConfig.getCatBaseUrl(false))
        apiServiceLang = createApiService(HostConfig.getLangBaseUrl())
    }

    /**
     * Each call builds a new OkHttpClient with its own interceptor chain, using TimeoutConfig
     * values in seconds.
     */
    fun createApiService(baseUrl: String = HostConfig.getBaseUrl()): ApiService {
        val okHttpBuilder = createClientBuilder()
            .connectTimeout(TimeoutConfig.getConnectTimeout(), TimeUnit.SECONDS)
            .readTimeout(TimeoutConfig.getReadTimeout(), TimeUnit.SECONDS)
            .writeTimeout(TimeoutConfig.getWriteTimeout(), TimeUnit.SECONDS)

        return createRetrofitBuilder(okHttpBuilder, baseUrl).build().create(ApiService::class.java)
    }

    /** The object itself, for callers that reach it as DictRequestHelper.instance or getInstance(). */
    val instance: DictRequestHelper get() = this

    /**
     * Renamed on the JVM because the instance property already generates a getInstance() getter.
     */
    @JvmName("getInstanceAlias")
    fun getInstance(): DictRequestHelper = this

    /**
     * These throw UninitializedPropertyAccessException if init() has not run yet.
     */
    fun getApiService(): ApiService = apiService
    fun getApiServiceCat(): ApiService = apiServiceCat
    fun getApiServiceLang(): ApiService = apiServiceLang
}
