/*
 * Builds a color filter that tints with a color int using the given blend mode.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class ColorFilters {

    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
