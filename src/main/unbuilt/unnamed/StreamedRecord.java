/*
 * StreamRecord subclass that adds nothing; its constructor forwards the style, style id and
 * stream, and lets any IOException from the superclass propagate.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class StreamedRecord extends StreamRecord {
    public StreamedRecord(
            final SpanStyle spanStyle,
            final int styleId,
            final DataInputStream dataInputStream
    ) throws IOException {
        super(spanStyle, styleId, dataInputStream);
    }

}
