/*
 * Exposes one compile-time int constant, coil_request_manager, for lookup by other code.
 */
package unnamed;

public final class CoilIds {
    public static final int coil_request_manager = 2131296732;
}
