/*
 * File cache that stores nothing: get always returns null, and put ignores its key and callback.
 */
package unnamed;

import java.io.File;

public class NullFileCacheProvider implements FileCacheStore {
    @Override
    public File get(CacheKey key) {
        return null;
    }

    @Override
    public void put(CacheKey key, FileCacheStore.FileCacheCallback fileCacheCallback) {
    }
}
