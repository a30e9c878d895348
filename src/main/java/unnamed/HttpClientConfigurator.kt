package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Set on HttpClientFactory by the application: adds its interceptors to each client built. */
interface HttpClientConfigurator {
    fun configureRetrofit(host: String, builder: Retrofit.Builder)

    fun configureOkHttp(builder: OkHttpClient.Builder)

    fun isLogEnabled(): Boolean
}
