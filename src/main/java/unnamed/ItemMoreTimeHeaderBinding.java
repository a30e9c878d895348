/*
 * Data binding for the item_more_time_header layout that holds its icon and title views. Every
 * static factory ends in inflateInternal with that layout id. The non-deprecated overloads supply
 * BindingComponent2's default component. The parent-less forms pass a null parent and never
 * attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMoreTimeHeaderBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final AppCompatTextView title;

    /**
     * The views come from the caller after inflation, and localFieldCount passes straight to
     * ViewDataBinding.
     */
    public ItemMoreTimeHeaderBinding(Object bindingComponent, View view, int localFieldCount, AppCompatImageView icon, AppCompatTextView title) {
        super(bindingComponent, view, localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public static ItemMoreTimeHeaderBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default binding component; attachToParent decides whether the view is added to
        // parent.
        return inflateWithParentAndComponent(layoutInflater, viewGroup, attachToParent, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static ItemMoreTimeHeaderBinding inflateWithParentAndComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, Object component) {
        // The cast assumes the binding generated for this layout is this class or a subclass of
        // it.
        return (ItemMoreTimeHeaderBinding) inflateInternal(inflater, ResourceIds.item_more_time_header, parent, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, using the default binding component.
     */
    public static ItemMoreTimeHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static ItemMoreTimeHeaderBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // A null parent with attach false leaves the inflated root detached; the caller decides
        // where it goes.
        return (ItemMoreTimeHeaderBinding) inflateInternal(inflater, ResourceIds.item_more_time_header, null, false, component);
    }
}
