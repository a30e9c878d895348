package unnamed

/** Base addresses of the app's servers: the API host (HostConfig) and the web pages' host. */
object ServerUrls {
    /** The API host, ending in "/". */
    fun apiBase(): String = HostConfig.getBaseUrl()

    /**
     * The host of the app's web pages (feedback, policy), without a trailing "/". The code names
     * no test web host, so [test] gets the same one.
     */
    fun webBase(test: Boolean): String = "https://appsite.example"
}
