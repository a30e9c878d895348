/*
 * Data-binding holder for the item_lock_screen_learn_pack_small layout, with its container, icon
 * and title views. Every inflate variant goes through ViewDataBinding.inflateInternal with the
 * layout id from LockScreenLayoutIds and casts the result to this type. The variants without a
 * component argument use BindingComponent2.getDefaultComponent().
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLockScreenLearnPackSmallBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final AppCompatImageView icon;

    public final AppCompatTextView title;

    /**
     * bindingComponent, view and localFieldCount go unchanged to ViewDataBinding, and the three
     * views are stored as passed.
     */
    public ItemLockScreenLearnPackSmallBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView title, ConstraintLayout container, AppCompatImageView icon) {
        super(bindingComponent, view, localFieldCount);
        this.title = title;
        this.container = container;
        this.icon = icon;
    }

    /**
     * Uses the default binding component. When attachToParent is true, viewGroup must be non-null so there is a
     * parent to attach to.
     */
    public static ItemLockScreenLearnPackSmallBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithParentAndComponent(layoutInflater, viewGroup, attachToParent, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static ItemLockScreenLearnPackSmallBinding inflateWithParentAndComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // viewGroup and attachToParent are handed straight to inflateInternal, so attaching needs
        // a non-null viewGroup here too.
        return (ItemLockScreenLearnPackSmallBinding) ViewDataBinding.inflateInternal(layoutInflater, LockScreenLayoutIds.item_lock_screen_learn_pack_small, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Inflates with no parent, without attaching, and with the default component.
     */
    public static ItemLockScreenLearnPackSmallBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static ItemLockScreenLearnPackSmallBinding inflateWithComponent(LayoutInflater layoutInflater, Object bindingComponent) {
        // The parent is null and attach is false, so the caller must add the returned root view to
        // a hierarchy itself.
        return (ItemLockScreenLearnPackSmallBinding) ViewDataBinding.inflateInternal(layoutInflater, LockScreenLayoutIds.item_lock_screen_learn_pack_small, null, false, bindingComponent);
    }
}
