/*
 * Holds the request and response times, an https flag and a header set for one cached response. An
 * entry is built either from a live okhttp Response or by reading back the line format that
 * writeTo emits. Cache-Control and Content-Type are parsed from the stored headers only when first
 * asked for, through two lazies.
 */
package unnamed;

import java.io.IOException;

import kotlin.LazyThreadSafetyMode;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;

public final class CacheEntry3 {
    public final Lazy2 cacheControlLazy;
    public final Lazy2 contentTypeLazy;
    public final boolean https;
    public final long receivedResponseAtMillis;
    public final Headers varyHeaders;
    public final long sentRequestAtMillis;

    public CacheEntry3(Response response) {
        // NONE mode adds no synchronization, so concurrent first calls to getCacheControl or
        // getContentType may each run the parse.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.cacheControlLazy = kotlin.LazyKt.lazy(lazyThreadSafetyMode, () -> parseCacheControl(this));
        this.contentTypeLazy = kotlin.LazyKt.lazy(lazyThreadSafetyMode, () -> parseContentType(this));
        this.sentRequestAtMillis = response.w();
        this.receivedResponseAtMillis = response.u();
        this.https = response.ul() != null;
        this.varyHeaders = response.ux();
    }

    /**
     * Reads lines in the exact order writeTo writes them: sent time, received time, https flag,
     * entry count, then that many entry lines.
     */
    public CacheEntry3(LineSource bufferedSource) {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.cacheControlLazy = kotlin.LazyKt.lazy(lazyThreadSafetyMode, () -> parseCacheControl(this));
        this.contentTypeLazy = kotlin.LazyKt.lazy(lazyThreadSafetyMode, () -> parseContentType(this));
        try {
            this.sentRequestAtMillis = Long.parseLong(bufferedSource.readLine());
            this.receivedResponseAtMillis = Long.parseLong(bufferedSource.readLine());
            // Any positive number counts as true; writeTo only writes 1 or 0.
            this.https = Integer.parseInt(bufferedSource.readLine()) > 0;
            int readInt = Integer.parseInt(bufferedSource.readLine());
            Headers.Builder builder = new Headers.Builder();
            for (int i = 0; i < readInt; i++) {
                HeaderParser.addLine(builder, bufferedSource.readLine());
            }
            this.varyHeaders = builder.uf();
        } catch (Throwable th) {
            // Wrapping the call in throw tells the compiler this path never completes, so the
            // final fields need not be assigned. Parse or read failures escape unchanged.
            throw sneakyThrow(th);
        }
    }

    public final CacheControl getCacheControl() {
        return (CacheControl) this.cacheControlLazy.getValue();
    }

    public final MediaType getContentType() {
        return (MediaType) this.contentTypeLazy.getValue();
    }


    public final long getReceivedResponseAtMillis() {
        return this.receivedResponseAtMillis;
    }

    public final Headers getVaryHeaders() {
        return this.varyHeaders;
    }

    public final long getSentRequestAtMillis() {
        return this.sentRequestAtMillis;
    }

    public final boolean isHttps() {
        return this.https;
    }

    /**
     * Each value ends with byte 10, a newline. For sent 1000, received 1250, https and two
     * entries, the output starts 1000\n1250\n1\n2\n and is followed by two lines of the form
     * ug(i): um(i).
     */
    public final void writeTo(ByteSink sink) throws IOException {
        sink.writeDecimalLong(this.sentRequestAtMillis).writeByte(10);
        sink.writeDecimalLong(this.receivedResponseAtMillis).writeByte(10);
        sink.writeDecimalLong(this.https ? 1L : 0L).writeByte(10);
        sink.writeDecimalLong(this.varyHeaders.size()).writeByte(10);
        int size = this.varyHeaders.size();
        for (int i = 0; i < size; i++) {
            sink.writeUtf8(this.varyHeaders.ug(i)).writeUtf8(": ").writeUtf8(this.varyHeaders.um(i)).writeByte(10);
        }
    }

    public static final CacheControl parseCacheControl(CacheEntry3 cacheEntry3) {
        return CacheControl.un.ua(cacheEntry3.varyHeaders);
    }

    /**
     * Gives null when no Content-Type entry is found, so getContentType can return null.
     */
    public static final MediaType parseContentType(CacheEntry3 cacheEntry3) {
        String contentType = cacheEntry3.varyHeaders.ub("Content-Type");
        if (contentType != null) {
            return MediaType.ue.ub(contentType);
        }
        return null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, so the original throwable propagates as it
        // is.
        throw (T) thrown;
    }
}
