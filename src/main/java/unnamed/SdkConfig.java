package unnamed;

/**
 * Server environment of the Palm ID SDK, set by PalmIdClient at start and read by OpenApiClient:
 * 1 dev, 2 test, 3 pre, any other value the default host.
 */
public final class SdkConfig {
    public static int environment;

    private SdkConfig() {
    }
}
