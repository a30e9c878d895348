/*
 * Immutable Remote Config fetch settings built from a mutable Builder. The builder starts with a
 * 60-second fetch timeout and a minimum fetch interval taken from ConfigFetchHandler. build passes
 * the builder to the constructor, which copies both values through the builder's static accessors,
 * so later changes to the builder do not affect settings already built.
 */
package unnamed;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * Holds the fetch timeout and the minimum interval between fetches.
 */
class RemoteConfigSettings {
    public final long fetchTimeoutSeconds;
    public final long minimumFetchInterval;

    /**
     * Reads both values through the static accessors rather than the builder's fields directly.
     */
    public RemoteConfigSettings(RemoteConfigSettings.Builder builder) {
        fetchTimeoutSeconds = RemoteConfigSettings.Builder.fetchTimeoutOf(builder);
        minimumFetchInterval = RemoteConfigSettings.Builder.minimumFetchIntervalOf(builder);
    }

    public long getFetchTimeoutSeconds() {
        return fetchTimeoutSeconds;
    }

    public long getMinimumFetchInterval() {
        return minimumFetchInterval;
    }

    /** Helper class to build a {@link RemoteConfigSettings}. */
    public static class Builder {

        /**
         * Default timeout of 60 seconds; the builder offers no setter for it, so it can only
         * change by writing the public field.
         */
        public long fetchTimeoutSeconds = 60L;
        public long minimumFetchInterval = ConfigFetchHandler.uj;

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }

        /**
         * Zero is accepted and any negative value throws; returns the same builder so calls can be
         * chained before build.
         */
        public RemoteConfigSettings.Builder setMinimumFetchInterval(
                long minimumFetchInterval) {
            if (minimumFetchInterval < 0) {
                throw new IllegalArgumentException(
                        "Minimum interval between fetches has to be a non-negative number. "
                                + minimumFetchInterval
                                + " is an invalid argument");
            }
            this.minimumFetchInterval = minimumFetchInterval;
            return this;
        }

        public static long fetchTimeoutOf(RemoteConfigSettings.Builder builder) {
            return builder.fetchTimeoutSeconds;
        }

        public static long minimumFetchIntervalOf(RemoteConfigSettings.Builder builder) {
            return builder.minimumFetchInterval;
        }
    }
}
