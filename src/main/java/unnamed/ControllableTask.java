/*
 * Defines start, pause and clear controls for a task, along with state queries and a check for
 * whether two tasks are the same.
 */
package unnamed;

public interface ControllableTask {
    void start();

    void clear();

    void pause();

    boolean isRunning();

    boolean isStarted();

    boolean isStopped();

    boolean isComplete();

    boolean isSameAs(ControllableTask task);
}
