/*
 * Abstract handler whose handle may call only suspend members of its own receiver.
 */
package unnamed

import kotlin.coroutines.RestrictsSuspension

@RestrictsSuspension
abstract class SuspendingHandler<T, R> {
    abstract suspend fun handle(value: T): R
}
