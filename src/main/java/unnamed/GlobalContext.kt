package unnamed

/** The application holder [ApplicationHolder], under the name the application start uses. */
typealias GlobalContext = ApplicationHolder
