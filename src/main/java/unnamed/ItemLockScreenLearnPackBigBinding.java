/*
 * Declares the view fields of a data-binding layout for a large lock-screen learn-pack item, on
 * top of ViewDataBinding. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * same layout ID. The overloads that take no component argument fill in
 * BindingComponent2.getDefaultComponent(). Being abstract, it is only instantiated through a
 * subclass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLockScreenLearnPackBigBinding extends ViewDataBinding {

    public final AppCompatImageView arrowImage;

    public final AppCompatImageView iconImage;

    public final ProgressBar progressBar;

    public final ConstraintLayout root;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * rootView goes to ViewDataBinding while root is kept in its own field; localFieldCount is
     * passed through unchanged.
     */
    public ItemLockScreenLearnPackBigBinding(Object bindingComponent, View rootView, int localFieldCount, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView iconImage, ConstraintLayout root, AppCompatImageView arrowImage, ProgressBar progressBar) {
        super(bindingComponent, rootView, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.root = root;
        this.arrowImage = arrowImage;
        this.progressBar = progressBar;
    }

    @Deprecated
    public static ItemLockScreenLearnPackBigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the binding that inflateInternal produces for this layout is of
        // this type.
        return (ItemLockScreenLearnPackBigBinding) ViewDataBinding.inflateInternal(inflater, LockScreenLayoutIds.item_lock_screen_learn_pack_big, root, attachToRoot, component);
    }

    public static ItemLockScreenLearnPackBigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static ItemLockScreenLearnPackBigBinding inflate(LayoutInflater inflater, Object component) {
        // Same as the four-argument form with no parent and no attach, so the view comes back
        // detached.
        return (ItemLockScreenLearnPackBigBinding) ViewDataBinding.inflateInternal(inflater, LockScreenLayoutIds.item_lock_screen_learn_pack_big, null, false, component);
    }

    public static ItemLockScreenLearnPackBigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, BindingComponent2.getDefaultComponent());
    }
}
