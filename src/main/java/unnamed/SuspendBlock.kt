/*
 * Holds one suspending T-to-R lambda whose receiver is SuspendingHandler<T, R>.
 */
package unnamed

class SuspendBlock<T, R>(val block: suspend SuspendingHandler<T, R>.(T) -> R)
