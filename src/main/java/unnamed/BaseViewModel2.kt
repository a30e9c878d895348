package unnamed

/**
 * Marks a service that [ServiceLocator] can register and hand out by its class.
 */
interface BaseViewModel2
