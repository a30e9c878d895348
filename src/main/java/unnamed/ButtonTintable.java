package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Lets callers tint a view's button drawable through this interface. The mode setter only changes
 * how the list from setSupportButtonTintList is blended.
 */
public interface ButtonTintable {

    /**
     * Applies a tint to the button.
     *
     * @param tint the tint to apply
     */
    void setSupportButtonTintList(ColorStateList tint);

    /** Returns the tint applied to the button, if any. */
    ColorStateList getSupportButtonTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by {@link
     * #setSupportButtonTintList(ColorStateList)} to the button drawable.
     *
     * @param tintMode the blending mode used to apply the tint
     */
    void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
