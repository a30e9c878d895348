/*
 * Copies an InputStream into a file, borrowing a 64 KiB byte buffer from the shared store and
 * handing it back afterwards. save returns true only when every chunk was written and the file
 * closed without an IOException. Any I/O failure yields false instead of an exception. The input
 * stream is left open for the caller to close.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements FileSaver<InputStream> {
    private static final String TAG = "StreamEncoder";
    public final KeyValueStore bitmapPool;

    public StreamEncoder(KeyValueStore keyValueStore) {
        this.bitmapPool = keyValueStore;
    }

    @Override
    public boolean save(InputStream inputStream, File file, DecodeOptions decodeOptions) {
        byte[] buffer = this.bitmapPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failure on close also counts as failure; the second
            // close in finally only ensures the file handle is released.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable(TAG, 3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            // The buffer is returned in finally, so it goes back to the store even after an error.
            this.bitmapPool.put(buffer);
        }
        return success;
    }
}
