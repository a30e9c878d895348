/*
 * Supplies the current time in milliseconds as a long value.
 */
package unnamed;

public interface Clock {
  long currentTimeMillis();
}
