/*
 * Holds one TaskDispatcher created by DispatcherFactory when the class initializes, and returns
 * that same object from every getInstance call.
 */
package unnamed;

public final class ScopeHolder {

    public static final TaskDispatcher instance = DispatcherFactory.createDispatcher();

    public static final TaskDispatcher getInstance() {
        return instance;
    }
}
