/*
 * Delegates to ResponseFactoryImpl.create with the same int and returns its IntStateHolder.
 */
package unnamed;

public final class ResponseFactory {
    public static final IntStateHolder create(int i) {
        return ResponseFactoryImpl.create(i);
    }
}
