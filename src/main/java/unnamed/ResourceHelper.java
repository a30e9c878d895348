package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Thin static entry points that hand off to the shared resource helpers.
 */
public final class ResourceHelper {
    public static ColorStateList getColorStateList(Context context, int i) {
        return ContextCompat.getColorStateList(context, i);
    }

    public static Drawable getDrawable(Context context, int i) {
        return AppCompatResources.getDrawable(context, i);
    }

    public static String getString(Context context, int i) {
        return context.getString(i);
    }

    public static int getColor(Context context, int i) {
        return ContextCompat.getColor(context, i);
    }
}
