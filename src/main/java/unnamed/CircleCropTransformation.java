/*
 * Crops bitmaps to a circle for Glide by delegating to TransformationUtils.circleCrop. Every
 * instance compares equal, hashes alike and writes the same cache key, so Glide treats all of them
 * as one transformation when caching.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {

    /**
     * These bytes are the whole disk-cache key contribution; changing them makes earlier cached
     * results unreachable.
     */
    public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        // Constant because equals treats every instance as equal.
        return 1101716364;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }
}
