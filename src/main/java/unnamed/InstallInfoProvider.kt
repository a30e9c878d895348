package unnamed

/** The account service [AccountService] (user info, install id), under the name the application start uses. */
typealias InstallInfoProvider = AccountService
