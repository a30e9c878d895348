package unnamed

/** AndroidX's LocalBroadcastManager. */
typealias LocalBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager
