/*
 * Single-method source of a long timestamp; its unit is up to implementations.
 */
package unnamed;

public interface TimestampProvider {

  long getTimestamp();
}
