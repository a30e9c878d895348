/*
 * Material shape corner size that ignores the bounds it is given and always reports one fixed
 * value; equality and hashing both depend only on that value, so instances with equal sizes act as
 * the same key.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;
import android.graphics.RectF;

import java.util.Arrays;

public final class FixedSizeCorner implements CornerSize {
    public final float size;

    public FixedSizeCorner(float size) {
        this.size = size;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FixedSizeCorner)) {
            return false;
        } else {
            FixedSizeCorner other = (FixedSizeCorner) obj;
            return this.size == other.size;
        }
    }

    public int hashCode() {
        return Arrays.hashCode((new Object[]{this.size}));
    }

    /**
     * The rect is not read, so the corner stays the same size whatever the shape's dimensions.
     */
    @Override
    public float getCornerSize(RectF rect) {
        return size;
    }

    public float getSize() {
        return this.size;
    }
}
