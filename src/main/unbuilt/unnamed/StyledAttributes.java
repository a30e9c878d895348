/*
 * Wraps a TypedArray together with the Context it came from. The static factories fill it from a
 * style resource or from an attribute set, with or without default styles. Most getters just
 * forward to the array. getColorStateList, getDrawable, getDrawableOrNull and getFont first look
 * for a resource ID and resolve it through helper classes, so referenced resources are loaded by
 * those helpers and not by the TypedArray. Callers should read every value they need and then call
 * recycle once. The TypedArray must not be used after it is recycled, and neither must this
 * wrapper.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class StyledAttributes {
    public final Context context;
    /**
     * Created lazily by the first getFont call that finds a resource ID, then reused by later
     * calls on the same instance.
     */
    public TypedValue tempValue;
    public final TypedArray typedArray;

    public StyledAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static StyledAttributes fromStyle(Context context, int style, int[] attrs) {
        return new StyledAttributes(context, context.obtainStyledAttributes(style, attrs));
    }

    public static StyledAttributes fromAttributes(Context context, AttributeSet attributeSet, int[] attrs) {
        return new StyledAttributes(context, context.obtainStyledAttributes(attributeSet, attrs));
    }

    /**
     * When the attribute set leaves a value out, Android looks for it in defStyleAttr and then in
     * defStyleRes.
     */
    public static StyledAttributes fromAttributesWithStyle(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new StyledAttributes(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes));
    }

    public boolean getBoolean(int index, boolean defaultValue) {
        return typedArray.getBoolean(index, defaultValue);
    }

    public int getColor(int index, int defaultValue) {
        return typedArray.getColor(index, defaultValue);
    }

    /**
     * A value that refers to a resource, such as a colour list reference, has a non-zero ID and
     * goes to ResourceHelper. A literal colour gives ID 0 and falls through to the TypedArray. The
     * TypedArray is also used when the helper returns null.
     */
    public ColorStateList getColorStateList(int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ResourceHelper.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public float getDimension(int index, float defaultValue) {
        return typedArray.getDimension(index, defaultValue);
    }

    public int getDimensionPixelOffset(int index, int defaultValue) {
        return typedArray.getDimensionPixelOffset(index, defaultValue);
    }

    public int getDimensionPixelSize(int index, int defaultValue) {
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Unlike getColorStateList, a non-zero resource ID returns whatever ResourceHelper gives back,
     * null included, with no fallback. The TypedArray is used only when the attribute is missing
     * or is not a reference.
     */
    public Drawable getDrawable(int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return ResourceHelper.getDrawable(context, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Returns null when the attribute is missing or has no resource ID. Only referenced drawables
     * are loaded, through DrawableManager.
     */
    public Drawable getDrawableOrNull(int index) {
        Drawable result = null;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                result = DrawableManager.get().getDrawable(context, resourceId, true);
            }
        }
        return result;
    }

    public float getFloat(int index, float defaultValue) {
        return typedArray.getFloat(index, defaultValue);
    }

    /**
     * Returns null at once when there is no resource ID; a missing attribute also reads as ID 0
     * here.
     */
    public Typeface getFont(int index, int style, FontResources.FontCallback callback) {
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        if (tempValue == null) {
            tempValue = new TypedValue();
        }
        return FontResources.getFont(context, resourceId, tempValue, style, callback);
    }

    public int getInt(int index, int defaultValue) {
        return typedArray.getInt(index, defaultValue);
    }

    public int getInteger(int index, int defaultValue) {
        return typedArray.getInteger(index, defaultValue);
    }

    /**
     * Returns defaultValue when the attribute is not set.
     */
    public int getLayoutDimension(int index, int defaultValue) {
        return typedArray.getLayoutDimension(index, defaultValue);
    }

    public int getResourceId(int index, int defaultValue) {
        return typedArray.getResourceId(index, defaultValue);
    }

    public String getString(int index) {
        return typedArray.getString(index);
    }

    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    public CharSequence[] getTextArray(int index) {
        return typedArray.getTextArray(index);
    }

    /**
     * Exposes the wrapped array itself, so recycling it elsewhere also makes this wrapper
     * unusable.
     */
    public TypedArray getTypedArray() {
        return typedArray;
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public TypedValue peekValue(int index) {
        return typedArray.peekValue(index);
    }

    /**
     * After this call, no getter may be used on this object.
     */
    public void recycle() {
        typedArray.recycle();
    }
}
