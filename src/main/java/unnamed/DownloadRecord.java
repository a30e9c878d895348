/*
 * Holds one download's pack name, byte size, timestamp, raw file list and path, all fixed at
 * construction, plus a status int.
 */
package unnamed;

import java.util.List;

public final class DownloadRecord {

    public final String packName;
    public final long sizeBytes;
    /**
     * The only non-final field, so status can change after the record is built while the others
     * cannot.
     */
    public int status;
    public final long timestamp;
    public final List files;
    public final String path;

    public DownloadRecord(String packName, long sizeBytes, int status, long timestamp, List files, String path) {
        this.packName = packName;
        this.sizeBytes = sizeBytes;
        this.status = status;
        this.timestamp = timestamp;
        this.files = files;
        this.path = path;
    }

}
