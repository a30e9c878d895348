/*
 * Builds one shared Retrofit client whose OkHttp stack adds tracing and device headers to each
 * request. init stores the package, version, MCC and upload-network values in private fields. It
 * then calls initRetrofit, which builds the OkHttp client, picks the base URL and creates the
 * ApiService. The header lambda reads those fields on every request, so values from a later init
 * call appear on the next request. init must run before apiService, getService, getApiService or
 * create, because those read lateinit properties that throw until they are set.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.serverUrl
import com.lormetia.translate.ui.tool.getAppVersionCode
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.getDeviceName
import com.lormetia.translate.ui.tool.getLocaleTag
import com.lormetia.translate.ui.tool.getOsInfo
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private var packageName: String = ""
    private var versionCode: String = ""
    private var versionName: String = ""
    private var mcc: String = ""
    private var uploadNet: String = ""

    /**
     * A fresh UUID gives each call its own trace id. Install id, package and version headers are
     * added only when non-empty, but MCC and UploadNet are sent even as empty strings.
     */
    private val interceptor: (Interceptor.Chain) -> Response = { chain ->
        val traceId = UUID.randomUUID().toString()
        val installId = appContext()?.let { InstallIds.getInstallId(it) } ?: ""
        val builder = chain.request().newBuilder()
        builder.addHeader("X-Trace-Id", traceId)
        if (installId.isNotEmpty()) {
            builder.addHeader("X-Install-Id", installId)
        }
        if (packageName.isNotEmpty()) {
            builder.addHeader("X-Package-Name", packageName)
        }
        if (versionCode.isNotEmpty()) {
            builder.addHeader("X-Version-Code", versionCode)
        }
        if (versionName.isNotEmpty()) {
            builder.addHeader("X-Version-Name", versionName)
        }
        builder.addHeader("X-Device", getDeviceName())
        builder.addHeader("X-Brand", Build.BRAND ?: "")
        builder.addHeader("X-MCC", mcc)
        builder.addHeader("X-UploadNet", uploadNet)
        builder.addHeader("X-TimeZone", Calendar.getInstance().timeZone.id)
        builder.addHeader("X-Device-Language", getLocaleTag())
        builder.addHeader("X-Android-Version", getOsInfo())
        if (packageName.isEmpty()) {
            builder.addHeader("X-Package-Name", appContext()?.packageName ?: "")
        }
        chain.proceed(builder.build())
    }

    /**
     * Adapts the header lambda to OkHttp's Interceptor interface by passing each chain straight to
     * it.
     */
    class FunctionInterceptor(
        private val function: (Interceptor.Chain) -> Response
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return function.invoke(chain)
        }
    }

    private lateinit var retrofit: Retrofit
    private lateinit var service: ApiService

    /** Callers reach the service as ApiClient.apiService, ApiClient.instance.apiService or getApiService(). */
    val instance get() = this

    val apiService: ApiService
        @JvmName("apiService") get() = service

    fun getService(): ApiService = service

    fun getApiService(): ApiService = service

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    private fun logMessage(message: String) {
        // HTTP log output is discarded.
    }

    private fun initRetrofit() {
        // If creating the logger throws, logging stays null and the client is built without it.
        // When the logger exists it works at body level, but logMessage drops its output.
        val logging = runCatching { HttpLoggingInterceptor { logMessage(it) } }.getOrNull()
        logging?.level = HttpLoggingInterceptor.Level.BODY

        // Timeouts come from TimeoutConfig in seconds and connection-failure retries are off. The
        // header interceptor is added before the logger, so logged requests already carry the
        // added headers.
        val client = OkHttpClient.Builder()
            .connectTimeout(TimeoutConfig.connectTimeout(), TimeUnit.SECONDS)
            .readTimeout(TimeoutConfig.readTimeout(), TimeUnit.SECONDS)
            .writeTimeout(TimeoutConfig.writeTimeout(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .addInterceptor(FunctionInterceptor(interceptor))
            .apply {
                if (logging != null) {
                    addInterceptor(logging)
                }
            }
            .build()

        val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)

        if (isDebugHost()) {
            retrofitBuilder.baseUrl(serverUrl("https://test.service.example/"))
        } else {
            // In release builds, a URL that baseUrl rejects is only printed, and build below then
            // runs without a base URL.
            kotlin.runCatching {
                retrofitBuilder.baseUrl(serverUrl("https://api.service.example/"))
            }.onFailure {
                it.printStackTrace()
            }
        }

        retrofit = retrofitBuilder.build()
        service = retrofit.create(ApiService::class.java)
    }

    fun init(context: Context) {
        // Version values are read through appContext() rather than the context passed in. Each
        // falls back to an empty string, which the interceptor then skips.
        packageName = context.packageName
        versionCode = appContext()?.getAppVersionCode() ?: ""
        versionName = appContext()?.getAppVersionName() ?: ""
        mcc = getMcc(context) ?: ""
        uploadNet = getUploadNet(context).toString()
        initRetrofit()
    }
}
