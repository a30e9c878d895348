/*
 * Declares handing a Runnable off for dispatch and resetting the dispatcher.
 */
package unnamed;

public interface RunnableDispatcher {
    void dispatch(Runnable runnable);
    void reset();
}
