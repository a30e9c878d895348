/*
 * Exposes a termination check and shutdown, plus a listener that is told the terminated flag.
 */
package unnamed;

public interface TaskExecutor3 {
    boolean isTerminated();

    void shutdown();

    interface Listener {
        void onChanged(final boolean isTerminated);
    }
}
