package unnamed

import android.content.Context
import android.os.Build
import com.lormetia.translate.lib.ext.isDebugHost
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
     * Adds tracing and client-identity headers to every request. A new trace id is made for each
     * call.
     */
    private val interceptor: (Interceptor.Chain) -> Response = { chain ->
        val traceId = UUID.randomUUID().toString()
        val installId = appContext()?.let { InstallIds.getInstallId(it) } ?: ""
        val builder = chain.request().newBuilder()
        builder.ua("X-Trace-Id", traceId)
        if (installId.isNotEmpty()) {
            builder.ua("X-Install-Id", installId)
        }
        if (packageName.isNotEmpty()) {
            builder.ua("X-Package-Name", packageName)
        }
        if (versionCode.isNotEmpty()) {
            builder.ua("X-Version-Code", versionCode)
        }
        if (versionName.isNotEmpty()) {
            builder.ua("X-Version-Name", versionName)
        }
        builder.ua("X-Device", getDeviceName())
        builder.ua("X-Brand", Build.BRAND ?: "")
        builder.ua("X-MCC", mcc)
        builder.ua("X-UploadNet", uploadNet)
        builder.ua("X-TimeZone", Calendar.getInstance().timeZone.id)
        builder.ua("X-Device-Language", getLocaleTag())
        builder.ua("X-Android-Version", getOsInfo())
        builder.ua("X-Package-Name", appContext()?.packageName ?: "")
        chain.proceed(builder.build())
    }

    class FunctionInterceptor(
        private val function: (Interceptor.Chain) -> Response
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return function.invoke(chain)
        }
    }

    /**
     * Set only by initRetrofit, so getService throws if it is called before init.
     */
    private lateinit var retrofit: Retrofit
    private lateinit var apiService: ApiService

    fun getService(): ApiService = apiService

    private fun logMessage(message: String) {
        // HTTP log output is discarded.
    }

    private fun initRetrofit() {
        // Logging is optional. If the interceptor cannot be created, requests go out without it.
        val logging = runCatching { HttpLoggingInterceptor { logMessage(it) } }.getOrNull()
        logging?.ud(HttpLoggingInterceptor.Level.BODY)

        val client = OkHttpClient.Builder()
            .uf(TimeoutConfig.connectTimeout(), TimeUnit.SECONDS)
            .s(TimeoutConfig.readTimeout(), TimeUnit.SECONDS)
            .v(TimeoutConfig.writeTimeout(), TimeUnit.SECONDS)
            .t(false)
            .ua(FunctionInterceptor(interceptor))
            .apply {
                if (logging != null) {
                    ua(logging)
                }
            }
            .build()

        val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)

        if (isDebugHost()) {
            retrofitBuilder.baseUrl("https://test.service.example/")
        } else {
            // A failure setting the base URL is only printed. build() would then fail without a
            // base URL.
            kotlin.runCatching {
                retrofitBuilder.baseUrl("https://api.service.example/")
            }.onFailure {
                it.printStackTrace()
            }
        }

        retrofit = retrofitBuilder.build()
        apiService = retrofit.create(ApiService::class.java)
    }

    /**
     * The identity fields must be set before initRetrofit, because the interceptor reads them on
     * each request.
     */
    fun init(context: Context) {
        packageName = context.packageName
        versionCode = appContext()?.getAppVersionCode() ?: ""
        versionName = appContext()?.getAppVersionName() ?: ""
        mcc = context.getMcc() ?: ""
        uploadNet = context.getUploadNet().toString()
        initRetrofit()
    }
}
