/*
 * A lazily created singleton keeps its observers in a list, guarded by that list's own lock.
 */
package unnamed

/** Holds the observers of application-wide events. */
class AppEventCenter private constructor() {
    private val observers = mutableListOf<AppEventObserver>()

    fun register(observer: AppEventObserver) {
        synchronized(observers) {
            // This skips only the very same instance, since AppEventObserver keeps identity
            // equality.
            if (observer !in observers) observers.add(observer)
        }
    }

    companion object {
        private val INSTANCE by lazy { AppEventCenter() }

        fun getInstance(): AppEventCenter = INSTANCE
    }
}
