/*
 * Declares a single method, provideValue, that returns an Object on demand.
 */
package unnamed;

public interface Supplier2 {
    Object provideValue();
}
