/*
 * Creates an IntStateHolder from an initial int through a Compose runtime call.
 */
package unnamed;

public final class ResponseFactoryImpl {

    public static final IntStateHolder create(int initialValue) {
        return androidx.compose.runtime.ul.ua(initialValue);
    }
}
