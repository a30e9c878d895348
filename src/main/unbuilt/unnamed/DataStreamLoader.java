/*
 * Subclass of StreamLoaderBase that adds nothing; its constructor forwards the style, stream id
 * and input unchanged.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class DataStreamLoader extends StreamLoaderBase {

    public DataStreamLoader(SpanStyle spanStyle, int streamId, DataInputStream streamData) throws IOException {
        super(spanStyle, streamId, streamData);
    }

}
