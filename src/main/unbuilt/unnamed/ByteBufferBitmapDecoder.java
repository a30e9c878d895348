/*
 * Decodes a Bitmap from a ByteBuffer by wrapping the buffer in a platform ImageDecoder.Source and
 * passing it to a shared BitmapDecoder, together with the target size and options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final BitmapDecoder imageDecoder = new BitmapDecoder();

    @Override
    public DecodedResource<Bitmap> decode(ByteBuffer buffer, int targetWidth, int targetHeight, DecodeOptions options) throws IOException {
        ImageDecoder.Source source = ImageDecoder.createSource(buffer);
        return this.imageDecoder.decode(source, targetWidth, targetHeight, options);
    }

    @Override
    public boolean handles(ByteBuffer data, DecodeOptions options) throws IOException {
        // Accepts every buffer whatever its contents or options, so format problems only surface
        // during decode.
        return true;
    }
}
