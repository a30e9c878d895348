/*
 * Supplies the config object held by a settings holder. Each get call reads it again through
 * provideConfig, which passes it through Providers.checkNotNull, so nothing is cached here.
 */
package unnamed;

public final class ConfigResourceProvider implements Factory<ConfigValue> {
    public final ConfigHolder5 settings;

    public ConfigResourceProvider(ConfigHolder5 settings) {
        this.settings = settings;
    }

    public static ConfigResourceProvider of(ConfigHolder5 settings) {
        return new ConfigResourceProvider(settings);
    }

    public static ConfigValue provideConfig(ConfigHolder5 settings) {
        return Providers.checkNotNull(settings.getConfig());
    }

    @Override
    public ConfigValue get() {
        return provideConfig(settings);
    }
}
