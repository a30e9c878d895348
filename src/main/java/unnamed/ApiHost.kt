package unnamed

/** The host of the app's web endpoints: the same base url as the Retrofit services (HostConfig). */
object ApiHost {
    fun baseUrl(): String = HostConfig.getBaseUrl()
}
