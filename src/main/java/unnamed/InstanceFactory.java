/*
 * Declares a factory method that produces an object from one argument.
 */
package unnamed;

public interface InstanceFactory {
   Object newInstance(Object value);
}
