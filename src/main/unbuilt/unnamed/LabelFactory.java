/*
 * Builds a LockScreenDispatcher from a string through DispatcherFactory.create with 1 as its first
 * argument.
 */
package unnamed;

public final class LabelFactory {
    public static final LockScreenDispatcher ofString(String str) {
        return DispatcherFactory.create(1, str);
    }
}
