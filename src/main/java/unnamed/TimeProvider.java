/*
 * Declares a single method returning a time value in milliseconds.
 */
package unnamed;

public interface TimeProvider {
	  long getMillis();
}
