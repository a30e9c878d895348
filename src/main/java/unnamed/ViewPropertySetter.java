package unnamed;

import android.view.View;

/**
 * Interface that allows setting specific view properties.
 *
 */

public interface ViewPropertySetter {

    /**
     * Set the alpha for the given view
     *
     * @param view  view to update
     * @param alpha new alpha value
     */
    void setViewAlpha(View view, int alpha);

    /**
     * Set the scale factor for the given view
     *
     * @param child view to update
     * @param scale new scale factor
     */
    void setViewScale(View child, float scale);
}
