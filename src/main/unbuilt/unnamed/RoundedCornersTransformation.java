/*
 * Bitmap transformation that rounds corners by a fixed radius, which must be positive; the radius
 * alone keys it for caching.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransformation extends BitmapTransformation {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CacheKey.CHARSET);
    public final int roundingRadius;

    public RoundedCornersTransformation(int roundingRadius) {
        Preconditions3.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four big-endian bytes, so radius 8 adds 00 00 00 08 after the ID
        // bytes and different radii give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.roundingRadius).array());
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are not passed on; only the radius shapes the result.
        return TransformationUtils.roundedCorners(bitmapPool, bitmap, this.roundingRadius);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode depend only on the radius, matching the disk cache key.
        return (obj instanceof RoundedCornersTransformation) && this.roundingRadius == ((RoundedCornersTransformation)obj).roundingRadius;
    }

    @Override
    public int hashCode() {
        return HashUtils.hashCode(-569625254, HashUtils.hashCode(this.roundingRadius));
    }
}
