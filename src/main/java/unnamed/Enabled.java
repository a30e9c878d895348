/*
 * Single-method interface for objects that report an enabled flag.
 */
package unnamed;

public interface Enabled {
   boolean isEnabled();
}
