/*
 * Wraps a Drawable as a decoded resource that reports the drawable's runtime class and an
 * estimated size; recycle does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableResource extends BaseDrawableResource<Drawable> {
    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    /**
     * A null drawable yields null rather than a wrapper.
     */
    public static DecodedResource<Drawable> wrap(Drawable drawable) {
        if (drawable != null) {
            return new DrawableResource(drawable);
        }
        return null;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public void recycle() {
    }

    @Override
    public int getSize() {
        // The size is estimated at 4 bytes per pixel, so a 10x20 drawable gives 800. An intrinsic
        // width of -1 with height 20 gives -80, which is clamped to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }
}
