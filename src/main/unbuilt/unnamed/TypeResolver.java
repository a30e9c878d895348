/*
 * Resolves a ServiceBinding for a given Class.
 */
package unnamed;

public interface TypeResolver {
    ServiceBinding resolve(Class<?> cls);
}
