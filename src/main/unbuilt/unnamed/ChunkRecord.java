/*
 * Adds nothing to StreamRecord. Its constructor passes style, index and stream straight on and
 * lets any IOException through.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ChunkRecord extends StreamRecord {
    public ChunkRecord(SpanStyle style, int index, DataInputStream stream) throws IOException { super(style, index, stream); }
}
