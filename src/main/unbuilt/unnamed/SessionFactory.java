/*
 * Creates a Session from its configuration and a text provider.
 */
package unnamed;

public interface SessionFactory {
    Session create(SessionConfig sessionConfig, TextProvider textProvider);
}
