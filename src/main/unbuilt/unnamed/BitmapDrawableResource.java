/*
 * Adapts a decoded Bitmap resource into a BitmapDrawable resource by pairing it with the Resources
 * needed to build drawables. Size, recycling and initialization are all forwarded to the wrapped
 * bitmap resource, so the wrapper holds no bitmap of its own. get builds a new drawable around the
 * wrapped bitmap on each call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableResource implements DecodedResource<BitmapDrawable>, Initializable {
    public final DecodedResource<Bitmap> bitmapResource;
    public final Resources resources;

    public static DecodedResource<BitmapDrawable> create(Resources resources, DecodedResource<Bitmap> bitmapResource) {
        // A null bitmap resource yields null here instead of reaching the constructor.
        if (bitmapResource == null) return null;
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    public BitmapDrawableResource(Resources resources, DecodedResource<Bitmap> bitmapResource) {
        this.resources = Preconditions3.checkNotNull(resources);
        this.bitmapResource = Preconditions3.checkNotNull(bitmapResource);
    }

    @Override public void initialize() {
        final DecodedResource<Bitmap> resource = bitmapResource;
        // Initialization is forwarded only when the wrapped resource supports it; otherwise
        // nothing happens.
        if (resource instanceof Initializable) ((Initializable) resource).initialize();
    }

    @Override public int getSize() {
        return bitmapResource.getSize();
    }

    @Override public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }
}
