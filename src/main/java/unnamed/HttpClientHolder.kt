package unnamed

import okhttp3.OkHttpClient

/** One OkHttp client built by [HttpClientFactory] on first use and shared afterwards. */
object HttpClientHolder {
    @get:JvmName("clientLazy")
    private val client: OkHttpClient by lazy { HttpClientFactory.createHttpClient() }

    fun getClient(): OkHttpClient = client
}
