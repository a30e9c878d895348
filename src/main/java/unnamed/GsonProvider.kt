package unnamed

/** The shared Gson [GsonHolder], under the name the file translation imports. */
typealias GsonProvider = GsonHolder
