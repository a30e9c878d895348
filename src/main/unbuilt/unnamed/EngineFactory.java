/*
 * Returns a PreferredEngine when PreferredEngine.isAvailable() is true, else a FallbackEngine.
 */
package unnamed;

public final class EngineFactory {

    public static Engine create() {
        if (PreferredEngine.isAvailable()) {
            return new PreferredEngine();
        }
        return new FallbackEngine();
    }
}
