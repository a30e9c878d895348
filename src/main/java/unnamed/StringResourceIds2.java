/*
 * Holds integer resource identifiers for user-facing strings. Some are compile-time constants and
 * the rest are assigned once in the static initializer, so all of them are fixed once the class
 * loads.
 */
package unnamed;

public final class StringResourceIds2 {
    public static final int network_error;
    public static final int notification_message = 2131952638;
    public static final int playback_error;
    public static final int projection_permission_hint = 2131952773;
    public static final int text_copy_success;
    public static final int text_selection_title = 2131953053;
    public static final int text_translating_error;

    static {
        network_error = 2131952596;
        playback_error = 2131952750;
        text_copy_success = 2131953048;
        text_translating_error = 2131953054;
    }
}
