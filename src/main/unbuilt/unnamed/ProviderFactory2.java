/*
 * Returns a new DefaultProvider, typed as Repository, on each create call.
 */
package unnamed;

public class ProviderFactory2 {
    public Repository create() {
        return new DefaultProvider();
    }
}
