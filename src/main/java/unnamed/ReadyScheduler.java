/*
 * Contract for scheduling a runnable, with a settable delay, cancellation and a readiness query.
 */
package unnamed;

public interface ReadyScheduler {
    void cancel();
    long getDelay();
    boolean isReady();
    void schedule(Runnable readyRunnable);
    void setDelay(long delay);
}
