package unnamed;

import java.io.Closeable;
import java.io.IOException;
import okio.Buffer;
import okio.Timeout;

/**
 * Readable byte stream that fills a Buffer sink and exposes a Timeout.
 */
public interface Source extends Closeable {

    @Override
    void close() throws IOException;

    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();
}
