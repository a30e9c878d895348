/*
 * Data-binding class for the item_lock_screen_compliment layout, exposing two image views and two
 * text views from it. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout. The overloads without a component argument pass DataBindingUtil's default component, and
 * the ones without a parent inflate detached.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLockScreenComplimentBinding extends ViewDataBinding {
  public final AppCompatImageView imageFirst;

  public final AppCompatImageView imageSecond;

  public final AppCompatTextView textFirst;

  public final AppCompatTextView textSecond;

  /**
   * Stores the four views as given. The first three arguments go to the ViewDataBinding
   * constructor unchanged.
   */
  public ItemLockScreenComplimentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageFirst, AppCompatImageView imageSecond, AppCompatTextView textFirst,
      AppCompatTextView textSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  public static ItemLockScreenComplimentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLockScreenComplimentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // attachToParent is passed on, so inflateInternal itself decides whether the new root is added
    // to parent.
    return ViewDataBinding.<ItemLockScreenComplimentBinding>inflateInternal(inflater, com.lormetia.translatf.R.layout.item_lock_screen_compliment, parent, attachToParent, component);
  }

  /**
   * Goes through the deprecated component overload, so it also inflates without a parent.
   */
  public static ItemLockScreenComplimentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLockScreenComplimentBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToParent false, the root is created detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<ItemLockScreenComplimentBinding>inflateInternal(inflater, com.lormetia.translatf.R.layout.item_lock_screen_compliment, null, false, component);
  }

}
