/*
 * Groups a MediaCodec output buffer with its BufferInfo metadata and its output index.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class CodecOutputBuffer {
    public MediaCodec.BufferInfo bufferInfo;
    public ByteBuffer buffer;
    public int outputIndex;
}
