/*
 * Supplies CodecOutputBuffer holders through ObjectPool. The creator builds each one with a new
 * MediaCodec.BufferInfo and sets its outputIndex to the size value passed in.
 */
package unnamed;

import android.media.MediaCodec;

public class BufferInfoPool extends ObjectPool<CodecOutputBuffer> {

    public BufferInfoPool(final int size) {
        super(Integer.MAX_VALUE, new ObjectPool.Creator<CodecOutputBuffer>() {
            @Override
            public CodecOutputBuffer create() {
                CodecOutputBuffer data = new CodecOutputBuffer();
                data.outputIndex = size;
                data.bufferInfo = new MediaCodec.BufferInfo();
                return data;
            }
        });
    }
}
