package unnamed

/** Marks the calls that hand out the overlay's language lists. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class LanguageApi
