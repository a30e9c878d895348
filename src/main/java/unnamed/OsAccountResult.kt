package unnamed

/** The signed-in OS account [PalmAuthInfo] under the name the account view model uses. */
typealias OsAccountResult = PalmAuthInfo
