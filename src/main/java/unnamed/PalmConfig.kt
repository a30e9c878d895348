package unnamed

/** Settings of the OS-account (PalmID) sign-in. */
object PalmConfig {
    /** The scope asked for besides the basic user info: the account's e-mail. */
    const val SCOPE = "email"
}
