/*
 * Resolves theme color attributes into color ints or ColorStateLists and derives colors from them
 * through alpha scaling and blending. Attribute lookup goes through MaterialAttributes, and
 * resolveTypedColor converts each resolved TypedValue: a non-zero resourceId is loaded as a color
 * resource, otherwise the raw data is used.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import androidx.core.content.ContextCompat;

public class ThemeColors2 {
    public static int overlayColor(int topColor, int bottomColor) {
        // Hands its arguments to ColorUtils.uk in swapped order, bottomColor first.
        return ColorUtils.uk(bottomColor, topColor);
    }

    public static int resolveColorOrDefault(Context context, int attr, int fallback) {
        Integer color = resolveColorOrNull(context, attr);
        // The fallback applies only when the attribute did not resolve; a resolved value of 0 is
        // returned as 0.
        return color != null ? color.intValue() : fallback;
    }

    public static int resolveNamedColor(Context context, int attr, String attributeName) {
        return resolveTypedColor(context, MaterialAttributes.ue(context, attr, attributeName));
    }

    public static int resolveViewColor(View view, int attr) {
        return resolveTypedColor(view.getContext(), MaterialAttributes.uf(view, attr));
    }

    public static int resolveViewColorOrDefault(View view, int attr, int fallback) {
        // Resolves against the view's context, unlike resolveViewColor, which goes through
        // MaterialAttributes.uf with the view.
        return resolveColorOrDefault(view.getContext(), attr, fallback);
    }

    public static Integer resolveColorOrNull(Context context, int attr) {
        TypedValue resolvedAttr = MaterialAttributes.ua(context, attr);
        if (resolvedAttr != null) {
            return Integer.valueOf(resolveTypedColor(context, resolvedAttr));
        }
        return null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue resolvedAttr = MaterialAttributes.ua(context, attr);
        if (resolvedAttr == null) {
            return null;
        }
        int resId = resolvedAttr.resourceId;
        // A referenced resource wins over inline data, so a reference is loaded as a full
        // ColorStateList with its states.
        if (resId != 0) {
            return ContextCompat.getColorStateList(context, resId);
        }
        int data = resolvedAttr.data;
        // A data value of 0 yields null, so an inline color whose value is 0 is treated like an
        // unresolved attribute.
        if (data != 0) {
            return ColorStateList.valueOf(data);
        }
        return null;
    }

    public static int resolveTypedColor(Context context, TypedValue value) {
        int resId = value.resourceId;
        return resId != 0 ? ContextCompat.getColor(context, resId) : value.data;
    }

    public static boolean isLight(int color) {
        // Color 0 is always reported as not light, whatever ColorUtils.uf would return for it.
        return color != 0 && ColorUtils.uf(color) > 0.5d;
    }

    public static int withAlphaScaled(int color, int alpha) {
        // Integer division truncates: an existing alpha of 200 and an alpha of 128 give 25600 /
        // 255 = 100.
        return ColorUtils.up(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int blendColorFraction(int baseColor, int overlayColorWithAlpha, float fraction) {
        // The overlay's own alpha is scaled by fraction and rounded, so alpha 255 at fraction 0.5
        // becomes 128 before blending with baseColor.
        return overlayColor(baseColor, ColorUtils.up(overlayColorWithAlpha, Math.round(Color.alpha(overlayColorWithAlpha) * fraction)));
    }

    public static int blendViewColors(View view, int baseAttr, int overlayAttr, float fraction) {
        return blendColorFraction(resolveViewColor(view, baseAttr), resolveViewColor(view, overlayAttr), fraction);
    }
}
