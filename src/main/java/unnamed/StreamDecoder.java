/*
 * Wraps an input stream in a decoding stream and reports the encoding it handles.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamDecoder {
    InputStream decode(InputStream input) throws IOException;

    String getEncoding();
}
