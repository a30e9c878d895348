package unnamed

/** kotlinx.coroutines' Flow under the short name its callers use. */
typealias fb4<T> = kotlinx.coroutines.flow.Flow<T>
