/*
 * Creates a coil ViewSizeResolver for a view. The $default form uses true for subtractPadding when
 * mask bit 2 marks that argument as omitted.
 */
package unnamed;

import android.view.View;

import coil.size.ViewSizeResolver;

import kotlin.jvm.JvmName;
import kotlin.jvm.JvmOverloads;

public final class ViewSizeResolversKt {
    @JvmName(name = "create")
    @JvmOverloads
    public static final <T extends View> ViewSizeResolver<T> create(T view, boolean subtractPadding) {
        return new RealViewSizeResolver<>(view, subtractPadding);
    }

    public static ViewSizeResolver create$default(View view, boolean subtractPadding, int mask, Object marker) {
        // Example: mask 2 forces subtractPadding to true; mask 0 keeps the value passed in. The
        // marker is not read.
        return create(view, (mask & 2) != 0 ? true : subtractPadding);
    }
}
