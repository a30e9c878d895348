package unnamed

/** Marks the plain data beans that are serialized and passed between components. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ParcelMarker
