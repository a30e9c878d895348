package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The TLS setup of OpenApiClient's HTTPS connections: a TLS context on the platform's key and
 * trust managers, and the platform's hostname verifier.
 */
public final class SslHelper {
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private SslHelper() {
    }

    /** A TLS context, or null when the platform offers none. */
    public static SSLContext createSslContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext;
        } catch (Exception e) {
            return null;
        }
    }
}
