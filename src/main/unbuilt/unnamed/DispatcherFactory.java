/*
 * Each call creates a new ThreadLooperDispatcher bound to the calling thread.
 */
package unnamed;

public final class DispatcherFactory {
    public static final Dispatcher2 currentDispatcher() {
        return new ThreadLooperDispatcher(Thread.currentThread());
    }
}
