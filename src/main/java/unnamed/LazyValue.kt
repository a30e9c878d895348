package unnamed

/** Kotlin's Lazy. */
typealias LazyValue<T> = Lazy<T>
