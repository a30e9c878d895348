package unnamed

/** The offline-package list adapter [OfflineAdapter] under the name the offline screen uses. */
typealias OfflineListAdapter = OfflineAdapter
