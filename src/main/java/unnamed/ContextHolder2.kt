package unnamed

/** androidx's LocalBroadcastManager under the name these files import. */
typealias ContextHolder2 = androidx.localbroadcastmanager.content.LocalBroadcastManager
