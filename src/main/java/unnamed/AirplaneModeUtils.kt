package unnamed

/** The network helpers ([NetworkUtils]) under the name the airplane-mode checks import. */
typealias AirplaneModeUtils = NetworkUtils
