package unnamed

import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import java.util.concurrent.TimeUnit

/** Retrofit services on the app's main API host, through the dictionary client's signed OkHttp setup. */
object ServiceCreator {
    fun <T> create(service: Class<T>): T? {
        val okHttpBuilder = DictRequestHelper.createClientBuilder()
            .connectTimeout(TimeoutConfig.getConnectTimeout(), TimeUnit.SECONDS)
            .readTimeout(TimeoutConfig.getReadTimeout(), TimeUnit.SECONDS)
            .writeTimeout(TimeoutConfig.getWriteTimeout(), TimeUnit.SECONDS)
        return DictRequestHelper.createRetrofitBuilder(okHttpBuilder, HostConfig.getBaseUrl()).build().create(service)
    }
}

/** The service creator under the name the overlay's lookup uses. */
typealias ServiceFactory = ServiceCreator
