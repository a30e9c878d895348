/*
 * Declares one method that reports a time as a long count of milliseconds.
 */
package unnamed;

public interface TimeSource {
    long getTimeMillis();
}
