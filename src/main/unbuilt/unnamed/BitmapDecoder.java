/*
 * Decodes a Bitmap from an ImageDecoder source and accepts every source and option set. A header
 * listener built from the requested width, height and options controls the decoding. The result is
 * wrapped together with a pool that all decodes by this instance share.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapDecoder implements ResourceDecoder<ImageDecoder.Source, Bitmap> {
    public final BitmapPool bitmapPool = new SimpleBitmapPool();

    @Override
    public boolean handles(ImageDecoder.Source source, DecodeOptions options) throws IOException {
        return true;
    }

    @Override
    public DecodedResource<Bitmap> decode(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new HeaderDecodedListener(width, height, options));
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }
        return new BitmapResource(bitmap, this.bitmapPool);
    }
}
