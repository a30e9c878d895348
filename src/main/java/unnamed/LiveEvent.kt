package unnamed

/** A value handed to its observer once: [Event]. */
typealias LiveEvent<T> = Event<T>
