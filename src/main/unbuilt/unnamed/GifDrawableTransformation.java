/*
 * Applies a bitmap transformation to an animated drawable. It runs the transformation on the
 * drawable's first frame, then hands both the transformation and the transformed bitmap to the
 * drawable. equals, hashCode and updateDiskCacheKey all delegate to the wrapped transformation. So
 * two wrappers around equal bitmap transformations compare equal and add the same bytes to the
 * cache key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public class GifDrawableTransformation implements ResourceTransformation<GifFrameDrawable> {
    public final ResourceTransformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(ResourceTransformation<Bitmap> wrapped) {
        this.bitmapTransformation = Checks.checkNotNull(wrapped);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            GifDrawableTransformation other = (GifDrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }

    @Override
    public ResourceHandle<GifFrameDrawable> transform(Context context, ResourceHandle<GifFrameDrawable> resource, int outWidth, int outHeight) {
        GifFrameDrawable drawable = resource.get();

        BitmapRecyclePool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap firstFrame = drawable.getFirstFrame();

        // The first frame is wrapped in a pooled resource only to feed the bitmap transformation;
        // the drawable itself is not replaced.
        ResourceHandle<Bitmap> transformedFrame = new PooledBitmapResource(firstFrame, bitmapPool);
        ResourceHandle<Bitmap> transformed = bitmapTransformation.transform(context, transformedFrame, outWidth, outHeight);
        // A transformation may return its input unchanged. The wrapper is recycled only when a
        // different resource came back, so a bitmap that is still in use is not recycled.
        if (!transformedFrame.equals(transformed)) {
            transformedFrame.recycle();
        }

        Bitmap bitmap = transformed.get();
        drawable.setFrameTransformation(bitmapTransformation, bitmap);
        // The same resource handle is returned, because setFrameTransformation updated the
        // drawable in place.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }
}
