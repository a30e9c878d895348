/*
 * Each call builds a new OkHttpClient, passing the connect, read, write and call timeouts of
 * TimeoutConfig.DEFAULT, in seconds, to the builder.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientFactory2 {
    public static final OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder().uf(TimeoutConfig.DEFAULT.connectTimeout(), TimeUnit.SECONDS).s(TimeoutConfig.DEFAULT.readTimeout(), TimeUnit.SECONDS).v(TimeoutConfig.DEFAULT.writeTimeout(), TimeUnit.SECONDS).ue(TimeoutConfig.DEFAULT.callTimeout(), TimeUnit.SECONDS).uc();
    }
}
