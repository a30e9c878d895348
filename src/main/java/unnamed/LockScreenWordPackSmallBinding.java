/*
 * Declares the data-binding class for the item_lock_screen_word_pack_small_v3 layout, exposing its
 * icon, divider, title and subtitle views. Each non-deprecated inflate overload fetches the
 * default component from BindingComponent2. It then delegates to the deprecated variant that takes
 * a component explicitly. Both variants call ViewDataBinding.inflateInternal with this layout, and
 * the concrete instance of this abstract class comes back from that call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LockScreenWordPackSmallBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final View divider;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public LockScreenWordPackSmallBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView icon, View divider, AppCompatTextView title, AppCompatTextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static LockScreenWordPackSmallBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateWithAttach(inflater, root, attachToRoot, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static LockScreenWordPackSmallBinding inflateWithAttach(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The result type is inferred from the declared return type. The binding generated for
        // this layout must therefore be a LockScreenWordPackSmallBinding, or the cast fails at
        // runtime.
        return ViewDataBinding.inflateInternal(inflater, LockScreenLayoutIds.item_lock_screen_word_pack_small_v3, root, attachToRoot, component);
    }

    public static LockScreenWordPackSmallBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static LockScreenWordPackSmallBinding inflateWithComponent(
            LayoutInflater inflater, Object component) {
        // A null parent with false inflates the layout detached, so the caller adds the root to a
        // parent itself.
        return ViewDataBinding.inflateInternal(inflater, LockScreenLayoutIds.item_lock_screen_word_pack_small_v3, null, false, component);
    }
}
