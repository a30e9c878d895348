/*
 * Gzips input streams into files. compressStream copies one stream into a gzip file, and
 * compressEntries runs it for each entry into a directory, skipping entries that have no stream or
 * that fail with IOException.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class FileCompressor {
    public static void compressStream(InputStream inputStream, File file) throws IOException {
        if (inputStream == null) {
            return;
        }
        // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
        byte[] buffer = new byte[8192];
        GZIPOutputStream outputStream = null;
        try {
            outputStream = new GZIPOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Writes the gzip trailer before the close; the input stream stays open for the caller
            // to close.
            outputStream.finish();
        } finally {
            CommonUtils.closeQuietly(outputStream);
        }
    }

    public static void compressEntries(File file, List<CompressibleEntry> list) {
        for (CompressibleEntry compressibleEntry : list) {
            InputStream inputStream = null;
            try {
                inputStream = compressibleEntry.openStream();
                if (inputStream != null) {
                    // Each output file is named by its entry and placed under the given directory.
                    compressStream(inputStream, new File(file, compressibleEntry.getFileName()));
                }
            } catch (IOException ignored) {
                // an entry that cannot be compressed is skipped
            } finally {
                CommonUtils.closeQuietly(inputStream);
            }
        }
    }
}
