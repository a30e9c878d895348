package unnamed

/** androidx.startup's AppInitializer, which runs and caches the app's Initializer components. */
typealias ComponentLookup = androidx.startup.AppInitializer
