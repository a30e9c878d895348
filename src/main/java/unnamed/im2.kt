package unnamed

/** A class marker AppImpl carries; nothing in the app reads it. */
@Target(AnnotationTarget.CLASS)
annotation class im2
