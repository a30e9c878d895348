/*
 * A Source that also exposes a value through getValue.
 */
package unnamed;

public interface ValueHoldingSource extends Source {
    Object getValue();
}
