package unnamed

/** The OS-account sign-in callback [LoginCallback] under the name the login helper uses. */
typealias OsAccountLoginCallback = LoginCallback
