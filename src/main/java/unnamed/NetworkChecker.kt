package unnamed

/** The connectivity check under the name the input overlay uses: [NetworkUtils]. */
typealias NetworkChecker = NetworkUtils
