package unnamed

/** The connectivity watcher under the name the floating box result uses: [NetworkStateManager]. */
typealias NetworkStateMonitor = NetworkStateManager
