/*
 * Bundles seven providers into one object whose fields are set once from a Builder. Only config
 * has a setter; the other builder fields are public and can be assigned directly, while build
 * takes client and session as arguments. build fills config, logger, storage, network and clock
 * with defaults where they are still null, then passes the builder to the constructor, which
 * copies every field.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ConfigHolder2 {
    public final ConfigSource config;

    public final NetworkProvider network;

    public final ClockProvider clock;

    public final StorageProvider storage;

    public final SessionProvider session;

    public final LoggerProvider logger;
    public final MarginProvider client;

    /**
     * Copies the builder fields as they stand, so calling this constructor directly skips the
     * defaults and can leave any field null.
     */
    public ConfigHolder2(Builder builder) {
        this.client = builder.client;
        this.config = builder.config;
        this.logger = builder.logger;
        this.storage = builder.storage;
        this.network = builder.network;
        this.clock = builder.clock;
        this.session = builder.session;
    }

    public ConfigSource getConfig() {
        return config;
    }

    public NetworkProvider getNetwork() {
        return network;
    }

    public ClockProvider getClock() {
        return clock;
    }

    public StorageProvider getStorage() {
        return storage;
    }

    public SessionProvider getSession() {
        return session;
    }

    public LoggerProvider getLogger() {
        return logger;
    }

    public MarginProvider getClient() {
        return client;
    }

    public static class Builder {
        public ConfigSource config;
        public NetworkProvider network;
        public ClockProvider clock;
        public StorageProvider storage;
        public SessionProvider session;
        public LoggerProvider logger;
        public MarginProvider client;

        public Builder setConfig(ConfigSource config) {
            this.config = config;
            return this;
        }

        /**
         * Builds a configured {@link ConfigHolder2} object.
         * <p>
         * The builder sets a default value for any property that has not been explicitly set.
         */
        public ConfigHolder2 build(MarginProvider client, @NonNull SessionProvider session) {
            // client and session overwrite any earlier builder value on every call and get no
            // default, so a null client passes straight through.
            this.client = client;
            this.session = session;
            // Defaults are written back into the builder, so a later build on the same builder
            // reuses those instances, such as the same DefaultLoggerProvider.
            if (this.config == null) {
                this.config = ConfigSource.getDefault();
            }
            if (this.logger == null) {
                this.logger = new DefaultLoggerProvider();
            }
            if (this.storage == null) {
                this.storage = new DefaultStorageProvider();
            }
            if (this.network == null) {
                this.network = NetworkProvider.getDefault();
            }
            if (this.clock == null) {
                this.clock = new DefaultClockProvider();
            }
            return new ConfigHolder2(this);
        }
    }
}
