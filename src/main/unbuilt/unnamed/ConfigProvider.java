/*
 * Singleton ConfigSource that forwards observeEnabled to a replaceable static delegate, which
 * starts as DefaultConfigProvider; reassigning delegate changes every later call.
 */
package unnamed;

public final class ConfigProvider implements ConfigSource {

    public static final ConfigProvider instance;

    public static ConfigSource delegate;

    public static final int DEFAULT_LIMIT = 8;

    static {
        ConfigProvider kConfigProvider = new ConfigProvider();
        instance = kConfigProvider;
        delegate = new DefaultConfigProvider();
    }

    @Override
    public ReadOnlyState<Boolean> observeEnabled() {
        return delegate.observeEnabled();
    }
}
