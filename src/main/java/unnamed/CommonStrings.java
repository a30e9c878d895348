package unnamed;

/**
 * String resource ids shared by the overlay views.
 */
public final class CommonStrings {
    public static final int network_error = StringResources.network_error;
    public static final int text_copy_success = StringResources.text_copy_success;

    private CommonStrings() {
    }
}
