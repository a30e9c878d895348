/*
 * Decodes an InputStream into a Bitmap. It converts the stream to a ByteBuffer, wraps that as an
 * ImageDecoder source, and delegates to a BitmapDecoder with the same size and options. handles
 * accepts every stream.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamBitmapDecoder implements DataDecoder<InputStream, Bitmap> {

    public final BitmapDecoder bitmapDecoder = new BitmapDecoder();

    @Override
    public DecodedResource<Bitmap> decode(InputStream inputStream, int width, int height, DecodeOptions decodeOptions) throws IOException {
        return this.bitmapDecoder.decode(ImageDecoder.createSource(StreamBuffers.toByteBuffer(inputStream)), width, height, decodeOptions);
    }

    @Override
    public boolean handles(InputStream inputStream, DecodeOptions decodeOptions) throws IOException {
        return true;
    }
}
