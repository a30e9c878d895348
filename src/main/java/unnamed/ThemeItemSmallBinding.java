/*
 * Abstract data-binding class for the vocabulary_theme_item_small layout, exposing its text view,
 * container and image view as non-null fields. All four inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout. The two overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent(). The two without a parent pass a null root and
 * attachToRoot false, so the item is neither attached nor given parent layout parameters.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

public abstract class ThemeItemSmallBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Passes the binding component, root view and local field count straight to ViewDataBinding,
   * then stores the three views. The fields are marked non-null, so none of these views should be
   * null.
   */
  public ThemeItemSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView, ConstraintLayout container, AppCompatImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.container = container;
    this.imageView = imageView;
  }

  @NonNull
  public static ThemeItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThemeItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ThemeItemSmallBinding>inflateInternal(inflater, R.layout.vocabulary_theme_item_small, null, false, component);
  }

  @NonNull
  public static ThemeItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThemeItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThemeItemSmallBinding>inflateInternal(inflater, R.layout.vocabulary_theme_item_small, root, attachToRoot, component);
  }
}
