/*
 * Keeps one ThemeConfig, set at construction, behind the Releasable interface.
 */
package unnamed;

public final class ConfigHolder3 implements Releasable {
    public final ThemeConfig config;

    public ConfigHolder3(ThemeConfig config) {this.config = config;}

    public final ThemeConfig getConfig() { return config; }
}
