/*
 * Callback applying settings to a Configurable target of any type.
 */
package unnamed;

public interface Configurer {
    void configure(Configurable<?> target);
}
