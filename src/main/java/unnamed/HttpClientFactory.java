package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClientFactory {

    public final static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeoutConfig timeoutConfig = TimeoutConfig.INSTANCE;
        // All four timeouts are read in seconds from TimeoutConfig each time a client is built.
        builder.uf(timeoutConfig.connectTimeoutSeconds(), TimeUnit.SECONDS);
        builder.s(timeoutConfig.readTimeoutSeconds(), TimeUnit.SECONDS);
        builder.v(timeoutConfig.writeTimeoutSeconds(), TimeUnit.SECONDS);
        builder.ue(timeoutConfig.callTimeoutSeconds(), TimeUnit.SECONDS);
        Interceptor interceptor = InterceptorProvider.INSTANCE.getInterceptor();
        // The interceptor is optional. With none, the client is built without it.
        if (interceptor != null) {
            builder.ub(interceptor);
        }
        OkHttpClient client = builder.build();
        return client;
    }

}
