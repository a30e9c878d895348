package unnamed;

import android.graphics.RectF;

/**
 * Implementers get the rectangle that bounds their mask.
 */
public interface MaskRectSetter {

    /**
     * Sets the mask rect.
     * @param maskRectF the mask rect
     */
    void setMaskRectF(RectF maskRectF);
}
