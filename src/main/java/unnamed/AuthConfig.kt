package unnamed

/** Settings of the OS-account (PalmID) sign-in as the account service is told of it. */
class AuthConfig private constructor() {
    /** The provider name sent with an OS-account token. */
    val provider: String = "palmid"

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { AuthConfig() }

        @JvmStatic
        fun getInstance(): AuthConfig = instance
    }
}
