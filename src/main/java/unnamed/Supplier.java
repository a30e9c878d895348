/*
 * Single-method source of an untyped Object, returned by get.
 */
package unnamed;

public interface Supplier {
  public abstract Object get();
}
