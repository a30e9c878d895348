/*
 * Holds an immutable width, height and DownloadRecord, all set once by the constructor.
 */
package unnamed;

public final class ConfigSize {
    public final int height;
    public final DownloadRecord config;
    public final int width;

    public ConfigSize(int width, int height, DownloadRecord downloadRecord) {
        this.width = width;
        this.height = height;
        this.config = downloadRecord;
    }
}
