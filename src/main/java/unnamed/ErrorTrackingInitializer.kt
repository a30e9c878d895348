package unnamed

/**
 * The error-tracking setup the application makes at start: reportProvider gives the keys that
 * every report carries (null until the application sets it).
 */
object ErrorTrackingInitializer {
    @Volatile
    var reportProvider: (() -> Map<String, String>?)? = null
}
