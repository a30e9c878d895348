/*
 * Global static settings and lazily built services for animation rendering: per-thread trace
 * sessions that record only while traceEnabled is set, and one shared network cache and fetcher
 * created on first request. networkCacheProvider and networkFetcherFactory are read only when
 * those singletons are first built, so they take effect only if set before the first
 * getNetworkCache or getNetworkFetcher call.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.AsyncUpdates;

import java.io.File;

public class LottieTrace {
    public static boolean initialized = false;
    public static boolean networkCacheEnabled = true;
    public static boolean traceEnabled;
    public static NetworkCacheProvider networkCacheProvider;
    public static NetworkFetcherFactory networkFetcherFactory;
    public static ThreadLocal<TraceSession> threadLocalTrace = new ThreadLocal<>();
    public static volatile NetworkCache networkCache;
    public static volatile NetworkFetcher networkFetcher;

    public static boolean pathInterpolatorCacheEnabled = true;
    public static AsyncUpdates asyncUpdates = AsyncUpdates.AUTOMATIC;
    public static Logger logger = new DefaultLogger();

    public static void beginSection(String str) {
        if (traceEnabled) {
            getTraceSession().beginSection(str);
        }
    }

    public static float endSection(String str) {
        // With tracing off nothing is timed and 0 is returned; otherwise the value comes from this
        // thread's session.
        return traceEnabled ? getTraceSession().endSection(str) : 0.0f;
    }

    public static AsyncUpdates getAsyncUpdates() {
        return asyncUpdates;
    }

    public static boolean isPathInterpolatorCacheEnabled() {
        return pathInterpolatorCacheEnabled;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Each thread gets its own session, created on first use, so a begin and its end pair up only
     * when called on the same thread.
     */
    public static TraceSession getTraceSession() {
        TraceSession traceSession = (TraceSession) threadLocalTrace.get();
        if (traceSession == null) {
            traceSession = new TraceSession();
            threadLocalTrace.set(traceSession);
        }
        return traceSession;
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    public static NetworkCache getNetworkCache(Context context) {
        // When the cache is disabled this returns null, and getNetworkFetcher then builds its
        // fetcher with a null cache.
        if (!networkCacheEnabled) {
            return null;
        }
        // The default provider lambda captures only the application context, so the cache does not
        // keep the caller's context.
        final Context appContext = context.getApplicationContext();
        NetworkCache oldNetworkCache = networkCache;
        if (oldNetworkCache == null) {
            synchronized (NetworkCache.class) {
                // This re-read under the lock covers another thread building the cache between the
                // unlocked check and taking the lock; the volatile field makes the built object
                // visible to later readers.
                oldNetworkCache = networkCache;

                if (oldNetworkCache == null) {
                    NetworkCacheProvider localNetworkCacheProvider = networkCacheProvider;
                    if (localNetworkCacheProvider == null) {
                        localNetworkCacheProvider = () -> new File(appContext.getCacheDir(), "lottie_network_cache");
                    }
                    networkCache = oldNetworkCache = new NetworkCache(localNetworkCacheProvider);
                }
            }
        }
        return oldNetworkCache;
    }

    public static NetworkFetcher getNetworkFetcher(Context context) {
        NetworkFetcher oldFetcher = networkFetcher;
        if (oldFetcher == null) {
            synchronized (NetworkFetcher.class) {
                oldFetcher = networkFetcher;

                if (oldFetcher == null) {
                    // This takes the cache lock while the fetcher lock is held; the shown code
                    // always nests the two locks in that order.
                    NetworkCache cache = getNetworkCache(context);
                    NetworkFetcherFactory fetcherFactory = networkFetcherFactory;
                    if (fetcherFactory == null) {
                        fetcherFactory = new DefaultNetworkFetcherFactory();
                    }
                    networkFetcher = oldFetcher = new NetworkFetcher(cache, fetcherFactory);
                }
            }
        }
        return oldFetcher;
    }

}
