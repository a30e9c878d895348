/*
 * Abstract dispatcher combining DispatcherBase with DelayScheduler; each subclass must supply
 * limitedCopy.
 */
package unnamed

abstract class BaseDispatcher : DispatcherBase(), DelayScheduler {
    abstract fun limitedCopy(): BaseDispatcher
}
