/*
 * Holds four fixed network timeouts in seconds and returns them through several equivalent static
 * accessors, so every accessor variant of a setting yields the same constant. Nothing here can
 * change: the fields are compile-time constants, and INSTANCE carries no state of its own.
 */
package unnamed;

/**
 * The network timeouts the HTTP clients use, in seconds, under the names their callers read.
 */
public final class TimeoutConfig {
    /**
     * INSTANCE serves callers that reach the settings through an object; every accessor is static
     * and reads the same constants.
     */
    public static final TimeoutConfig INSTANCE = new TimeoutConfig();

    public static final long connectTimeout = 15L;

    public static final long readTimeout = 30L;

    public static final long writeTimeout = 30L;

    public static final long callTimeout = 60L;

    public static long connectTimeout() {
        return connectTimeout;
    }

    public static long readTimeout() {
        return readTimeout;
    }

    public static long writeTimeout() {
        return writeTimeout;
    }

    public static long callTimeout() {
        return callTimeout;
    }

    public static long getConnectTimeout() {
        return connectTimeout;
    }

    public static long getReadTimeout() {
        return readTimeout;
    }

    public static long getWriteTimeout() {
        return writeTimeout;
    }

    public static long connectTimeoutSeconds() {
        return connectTimeout;
    }

    public static long readTimeoutSeconds() {
        return readTimeout;
    }

    public static long writeTimeoutSeconds() {
        return writeTimeout;
    }

    public static long callTimeoutSeconds() {
        return callTimeout;
    }
}
