/*
 * Serves as a cache key for a URL given either as a URL object or as a non-empty string, paired
 * with request headers. The key text is the string when one was given, else url.toString();
 * equals, hashCode, toString and the digest bytes all derive from that text, with the headers also
 * counted in equality and hash. An encoded form of the text is built and parsed into a URL lazily,
 * on first use.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class UrlKey implements CacheKey {

    public final RequestHeaders signature;
    public final URL url;

    public final String stringUrlOrNull;
    public String stringUrl;
    public URL parsedUrl;
    /**
     * Filled on first use; threads racing here may each build it, and all get equal bytes.
     */
    public volatile byte[] safeKeyBytes;
    /**
     * Zero means not yet computed, so a key whose hash really is zero is recomputed on each call.
     */
    public int cachedHash;

    public UrlKey(URL url) {
        this(url, RequestHeaders.DEFAULT);
    }

    public UrlKey(URL url, RequestHeaders headers) {
        this.url = Preconditions3.checkNotNull(url);
        this.stringUrlOrNull = null;
        this.signature = Preconditions3.checkNotNull(headers);
    }

    public UrlKey(String url) {
        this(url, RequestHeaders.DEFAULT);
    }

    public UrlKey(String url, RequestHeaders headers) {
        this.url = null;
        this.stringUrlOrNull = Preconditions3.checkNotEmpty(url);
        this.signature = Preconditions3.checkNotNull(headers);
    }

    public String buildCacheKey() {
        // Exactly one of the two is non-null, as set by the constructors.
        return this.stringUrlOrNull != null ? this.stringUrlOrNull : Preconditions3.checkNotNull(this.url).toString();
    }

    public final byte[] getSafeKeyBytes() {
        if (this.safeKeyBytes == null) {
            this.safeKeyBytes = this.buildCacheKey().getBytes(CacheKey.CHARSET);
        }

        return this.safeKeyBytes;
    }

    public Map<String, String> getHeaders() {
        return this.signature.getHeaders();
    }

    public final String getSafeStringUrl() {
        if (TextUtils.isEmpty(this.stringUrl)) {
            String unsafeUrl = this.stringUrlOrNull;
            if (TextUtils.isEmpty(unsafeUrl)) {
                unsafeUrl = Preconditions3.checkNotNull(this.url).toString();
            }

            // Characters outside the listed set are percent-encoded, so a space becomes %20 while
            // an existing % is kept, turning "a%20b c" into "a%20b%20c".
            this.stringUrl = Uri.encode(unsafeUrl, "@#&=*+-_.,:!?()/~'%;$");
        }

        return this.stringUrl;
    }

    public URL toURL() throws MalformedURLException {
        return this.getParsedUrl();
    }

    @Override
    public String toString() {
        return this.buildCacheKey();
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(this.getSafeKeyBytes());
    }

    public final URL getParsedUrl() throws MalformedURLException {
        if (this.parsedUrl == null) {
            // A MalformedURLException leaves parsedUrl null, so the next call tries again.
            this.parsedUrl = new URL(this.getSafeStringUrl());
        }

        return this.parsedUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UrlKey) {
            UrlKey other = (UrlKey)o;
            // Compares key text, so a URL-built key and a string-built key with the same text are
            // equal.
            return this.buildCacheKey().equals(other.buildCacheKey()) && this.signature.equals(other.signature);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            String key = this.buildCacheKey();
            this.cachedHash = key.hashCode();
            // Combines key text and headers the same way equals compares them, so equal keys hash
            // equally.
            this.cachedHash = this.cachedHash * 31 + this.signature.hashCode();
        }

        return this.cachedHash;
    }
}
