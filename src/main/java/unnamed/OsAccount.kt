package unnamed

/** The signed-in OS account [PalmAuthInfo] under the name the login helper uses. */
typealias OsAccount = PalmAuthInfo
