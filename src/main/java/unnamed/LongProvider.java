/*
 * Supplies a single long value on each call to getValue.
 */
package unnamed;

public interface LongProvider {
    long getValue();
}
