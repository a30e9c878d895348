package unnamed;

/**
 * String ids of the overlay's translation status messages, at the fixed ids of [StringResources].
 */
public final class StatusStrings {
    public static final int network_error = StringResources.network_error;

    public static final int text_translating_error = StringResources.text_translating_error;
}
