/*
 * Memoizes font load results in a 16-entry LRU cache keyed by request, with every cache access
 * guarded by the shared lock. loadFont serves a cached result when its ue() check passes and drops
 * it otherwise, then runs the loader, passing it a callback that routes later results through
 * onFontLoaded. After loading, the direct result is stored only if its check passes.
 */
package unnamed;

import androidx.compose.ui.text.font.uy;

import kotlin.jvm.functions.Function1;

public final class FontCache {
    public final LruCache2<FontRequest, uy> cache = new LruCache2<>(16);
    public final Lock lock = new Lock();

    // Stores a result delivered later if it is cacheable, otherwise evicts the entry.
    public static final UnitValue onFontLoaded(FontCache fontCache, FontRequest fontRequest, uy result) {
        synchronized (fontCache.lock) {
            if (result.ue()) {
                fontCache.cache.put(fontRequest, result);
            } else {
                fontCache.cache.remove(fontRequest);
            }
        }
        return UnitValue.INSTANCE;
    }

    public final ResultState<Object> loadFont(final FontRequest fontRequest, final Function1<? super Function1<? super uy, UnitValue>, ? extends uy> load) {
        synchronized (this.lock) {
            uy cached = this.cache.get(fontRequest);
            if (cached != null) {
                if (cached.ue()) {
                    return cached;
                }
                this.cache.remove(fontRequest);
            }
        }
        uy font;
        // The loader runs outside the lock, so other requests can use the cache while a load is in
        // progress; any exception it throws is wrapped.
        try {
            font = load.invoke((Function1<uy, UnitValue>) result -> onFontLoaded(this, fontRequest, result));
        } catch (Exception e) {
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized (this.lock) {
            // Skips the put when an entry already exists, so a result stored through the callback
            // during the load is not replaced.
            if (this.cache.get(fontRequest) == null && font.ue()) {
                this.cache.put(fontRequest, font);
            }
        }
        return font;
    }
}
