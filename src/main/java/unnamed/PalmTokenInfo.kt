package unnamed

/** The credential of a PalmID sign-in: the access [token] (or, for a code sign-in, the [authCode]). */
data class PalmTokenInfo(
    val token: String?,
    val expiresIn: Int,
    val refreshToken: String?,
    val openId: String?,
    val authCode: String?,
)
