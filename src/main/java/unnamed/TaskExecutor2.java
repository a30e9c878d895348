/*
 * Runs a Runnable; when and on which thread is left to implementations.
 */
package unnamed;

public interface TaskExecutor2 {
    void execute(Runnable run);
}
