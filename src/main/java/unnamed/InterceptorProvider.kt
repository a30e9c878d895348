package unnamed

import okhttp3.Interceptor

/** An optional network interceptor that each HTTP client built gets; none unless one is set. */
object InterceptorProvider {
    @Volatile
    @get:JvmName("interceptorValue")
    var interceptor: Interceptor? = null

    fun getInterceptor(): Interceptor? = interceptor
}
