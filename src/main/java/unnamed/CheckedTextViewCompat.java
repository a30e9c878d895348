package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helper for accessing features in {@link android.widget.CheckedTextView}.
 */
public final class CheckedTextViewCompat {

    /**
     * Returns the checkmark drawable internally used by {@link CheckedTextView}
     *
     * @param checkedTextView the {@code CheckedTextView} from which to obtain the drawable
     * @deprecated Use {@link CheckedTextView#getCheckMarkDrawable()} directly.
     */
    @Deprecated
    public static @Nullable
    Drawable getCheckMarkDrawable(@NonNull CheckedTextView checkedTextView) {
        return checkedTextView.getCheckMarkDrawable();
    }

    /**
     * Applies a tint to the checkmark drawable of a {@link CheckedTextView}.
     *
     * @param checkedTextView the {@code CheckedTextView} that requires a CheckMark tint.
     * @param tintList        the tint list to apply
     */
    public static void setCheckMarkTintList(@NonNull CheckedTextView checkedTextView,
                                            @Nullable ColorStateList tintList) {
        Api21Impl.setCheckMarkTintList(checkedTextView, tintList);
    }

    /**
     * Sets the blending mode used to apply the tint to the {@link CheckedTextView}
     * checkmark drawable.
     *
     * @param checkedTextView the {@code CheckedTextView} that requires a CheckMark tint.
     * @param tintMode        the blending mode used to apply the tint
     */
    public static void setCheckMarkTintMode(@NonNull CheckedTextView checkedTextView,
                                            @Nullable PorterDuff.Mode tintMode) {
        Api21Impl.setCheckMarkTintMode(checkedTextView, tintMode);
    }

    /**
     * Holds the direct framework calls, so callers reach them through the compat methods only.
     */
    public static class Api21Impl {
        /**
         * Passing a null tint hands null straight to the framework method.
         */
        public static void setCheckMarkTintList(CheckedTextView textView, ColorStateList tint) {
            textView.setCheckMarkTintList(tint);
        }

        public static void setCheckMarkTintMode(CheckedTextView textView, PorterDuff.Mode tintMode) {
            textView.setCheckMarkTintMode(tintMode);
        }
    }
}
