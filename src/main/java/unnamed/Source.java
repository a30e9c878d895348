package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Readable byte stream that fills a Buffer2 sink and exposes a Timeout.
 */
public interface Source extends Closeable {

    @Override
    void close() throws IOException;

    long read(Buffer2 sink, long byteCount) throws IOException;

    Timeout timeout();
}
