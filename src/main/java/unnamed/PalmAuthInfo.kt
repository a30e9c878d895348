package unnamed

/** A signed-in OS (PalmID) account: its profile and the credential the app's server logs in with. */
data class PalmAuthInfo(
    val userInfo: OsPalmUserInfo?,
    val credential: PalmTokenInfo?,
)
