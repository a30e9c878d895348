/*
 * Wraps an image with a width and height fixed at construction, plus an optional crop rectangle
 * guarded by lock. r copies the crop and clips it to those bounds before storing it, and
 * getCropRect hands out a copy, so callers never share the stored rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

public final class CroppedImageProxy extends androidx.camera.core.ug {
    public final ExifMetadataSource info;
    public final Object lock = new Object();
    public final int width;
    public final int height;

    /**
     * A null value means no crop; this class reads and writes it only while holding lock.
     */
    public Rect cropRect;

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void r(Rect via) {
        if (via != null) {
            Rect rect = new Rect(via);
            // Example: with bounds 640×480, the crop (600, 400, 700, 500) is stored as (600, 400,
            // 640, 480); a null argument skips this step and clears the crop.
            boolean intersect = rect.intersect(0, 0, getWidth(), getHeight());
            via = rect;
            if (!intersect) {
                // Rect.intersect leaves the rectangle unchanged when there is no overlap, so it is
                // emptied here rather than stored out of bounds.
                rect.setEmpty();
                via = rect;
            }
        }
        synchronized (this.lock) {
            cropRect = via;
            return;
        }
    }

    @Override
    public Rect getCropRect() {
        // With no crop set, the whole image is the crop; a copy keeps callers from changing it.
        synchronized (this.lock) {
            return cropRect == null ? new Rect(0, 0, getWidth(), getHeight()) : new Rect(cropRect);
        }
    }


    @Override
    public ExifMetadataSource u0() {
        return this.info;
    }

    public CroppedImageProxy(androidx.camera.core.ui image, Size size, ExifMetadataSource exifMetadataSource) {
        super(image);
        // A null size falls back to the wrapped image's own dimensions, read through super.
        if (size == null) {
            this.width = super.getWidth();
            this.height = super.getHeight();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.info = exifMetadataSource;
    }

    public CroppedImageProxy(androidx.camera.core.ui image, ExifMetadataSource metadataSource) {
        this(image, null, metadataSource);
    }
}
