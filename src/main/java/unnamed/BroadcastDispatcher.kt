package unnamed

/** The in-process broadcaster the app sends its actions through: AndroidX's LocalBroadcastManager. */
typealias BroadcastDispatcher = androidx.localbroadcastmanager.content.LocalBroadcastManager
