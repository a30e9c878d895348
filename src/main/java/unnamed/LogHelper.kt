package unnamed

/** The message-first logger under another name: [Logger5]. */
typealias LogHelper = Logger5
