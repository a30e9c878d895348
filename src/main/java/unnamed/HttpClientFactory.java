/*
 * Builds an OkHttp client. It takes the connect, read, write and call timeouts in seconds from
 * TimeoutConfig, adds the shared network interceptor when one exists, and lets an optional
 * configurator adjust the builder last, after all defaults are set.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClientFactory {

    /**
     * volatile so that a configurator set on one thread is seen by clients built on another.
     */
    private static volatile HttpClientConfigurator configurator;

    /** The application's configurator, applied to every client built from now on. */
    public static void setConfigurator(HttpClientConfigurator value) {
        configurator = value;
    }

    public final static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeoutConfig timeoutConfig = TimeoutConfig.INSTANCE;
        builder.connectTimeout(timeoutConfig.connectTimeoutSeconds(), TimeUnit.SECONDS);
        builder.readTimeout(timeoutConfig.readTimeoutSeconds(), TimeUnit.SECONDS);
        builder.writeTimeout(timeoutConfig.writeTimeoutSeconds(), TimeUnit.SECONDS);
        builder.callTimeout(timeoutConfig.callTimeoutSeconds(), TimeUnit.SECONDS);
        Interceptor interceptor = InterceptorProvider.INSTANCE.getInterceptor();
        if (interceptor != null) {
            builder.addNetworkInterceptor(interceptor);
        }
        // Read once into a local so that the null check and the call use the same value, even if
        // setConfigurator runs meanwhile.
        HttpClientConfigurator current = configurator;
        if (current != null) {
            current.configureOkHttp(builder);
        }
        OkHttpClient client = builder.build();
        return client;
    }

}
