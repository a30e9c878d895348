/*
 * Computes one SHA-256 digest over the contents of every given file, read in list order as a
 * single byte stream, and returns it as unpadded, URL-safe Base64 on one line.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class FileHasher {

    public static String computeSha256(List<File> sourceFiles)
            throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("SHA256");

        // Update digest with content of each file
        byte[] buffer = new byte[8192];
        for (File file : sourceFiles) {
            try (InputStream fis = new FileInputStream(file)) {
                int len;
                // Reads until read returns -1. Zero-length reads add nothing to the digest.
                do {
                    len = fis.read(buffer);
                    if (len > 0) {
                        digest.update(buffer, 0, len);
                    }
                } while (len != -1);
            }
        }
        // A 32-byte digest encodes to 43 characters with no trailing padding.
        return Base64.encodeToString(digest.digest(), Base64.URL_SAFE
                | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
