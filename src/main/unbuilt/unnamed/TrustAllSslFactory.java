/*
 * Lazily builds one TLS socket factory that all instances share through a volatile static field.
 * Double-checked locking means that, once a factory is stored, no other is created. If setup
 * throws, the error is logged, the field stays null and null is returned, so a later call tries
 * again.
 */
package unnamed;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 自定义SSLSocketFactory，在访问Https接口时返回{@link SSLSocketFactory}
 */
public class TrustAllSslFactory {

    public static volatile SSLSocketFactory sslSocketFactory = null;

    public SSLSocketFactory getSslSocketFactory() {
        if (null == sslSocketFactory) {
            synchronized (TrustAllSslFactory.class) {
                if (null == sslSocketFactory) {
                    // The platform's default trust managers validate the server certificate chain
                    try {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        // Null key managers and a null random source mean no client certificate is
                        // offered and the default SecureRandom is used.
                        sslContext.init(null, null, null);
                        sslSocketFactory = sslContext.getSocketFactory();
                    } catch (Throwable ex) {
                        AppLogger.instance.e("SSL", ex.getMessage());
                    }
                }
            }
        }
        return sslSocketFactory;
    }
}
