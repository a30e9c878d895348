/*
 * Callback for a loaded resource, paired with a target whose Drawable can be read and replaced.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener<R> {
    boolean onResourceReady(R resource, ImageLoadListener.DrawableTarget target);

    interface DrawableTarget {
        Drawable getDrawable();
        void setDrawable(Drawable drawable);
    }
}
