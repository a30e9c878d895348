package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Thin static entry points that hand off to the shared resource helpers.
 */
public final class ResourceHelper {
    public static ColorStateList getColorStateList(Context context, int i) {
        return ContextCompatUtil.getColorStateList(context, i);
    }

    public static Drawable getDrawable(Context context, int i) {
        return DrawableManager.getInstance().getDrawable(context, i);
    }
}
