/*
 * Declares a Timed value that also reports its elapsed time in nanoseconds.
 */
package unnamed;

public interface Measurable extends Timed {

    long getElapsedNanos();

}
