/*
 * Stateless class exposing one shared INSTANCE, created eagerly when the class loads.
 */
package unnamed;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
