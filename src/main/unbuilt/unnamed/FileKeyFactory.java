/*
 * Builds a cache key from a file's path. When includeModified is true, the key adds ":" and the
 * file's last-modified time, so "a.png" becomes "a.png:12345" and a rewritten file maps to a new
 * key.
 */
package unnamed;

import java.io.File;

public final class FileKeyFactory implements KeyFactory2<File> {
    public final boolean includeModified;

    public FileKeyFactory(boolean includeModifiedTime) {
        this.includeModified = includeModifiedTime;
    }

    @Override
    public String buildKey(File fileData, CacheKeyOptions options) {
        if (this.includeModified) {
            return fileData.getPath() + ":" + fileData.lastModified();
        }
        return fileData.getPath();
    }
}
