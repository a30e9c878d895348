/*
 * Shared singleton ValueProvider that declares no members of its own.
 */
package unnamed;

public final class NoOpProvider implements ValueProvider {
    public static final NoOpProvider INSTANCE = new NoOpProvider();
}
