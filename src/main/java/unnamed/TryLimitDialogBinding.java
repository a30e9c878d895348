/*
 * Data-binding base for the try-limit dialog layout, with one field per view. The views are a
 * GlassButton, text views for the title, message, hint, counter, positive and negative texts, an
 * icon, a scroll view, two constraint layouts, a spacer and four dividers. Instances come from
 * inflate, which hands the inflation to ViewDataBinding.inflateInternal.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;

public abstract class TryLimitDialogBinding extends ViewDataBinding {
  public final GlassButton button;

  public final AppCompatTextView counterText;

  public final ConstraintLayout contentLayout;

  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final AppCompatImageView iconImage;

  public final ConstraintLayout footerLayout;

  public final AppCompatTextView hintText;

  public final AppCompatTextView messageText;

  public final AppCompatTextView negativeText;

  public final AppCompatTextView positiveText;

  public final NestedScrollView scrollView;

  public final Space spacer;

  public final AppCompatTextView titleText;

  /**
   * Parameters run button, counterText, contentLayout, footerLayout, iconImage, spacer,
   * scrollView, then hintText, messageText, negativeText, positiveText, titleText and divider1 to
   * divider4. This order differs from the field declarations. Many of these parameters share a
   * type, so swapping two of them still compiles but stores the wrong views.
   */
  public TryLimitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlassButton button, AppCompatTextView counterText, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, AppCompatImageView iconImage, Space spacer,
      NestedScrollView scrollView, AppCompatTextView hintText, AppCompatTextView messageText,
      AppCompatTextView negativeText, AppCompatTextView positiveText, AppCompatTextView titleText,
      View divider1, View divider2, View divider3, View divider4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.counterText = counterText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.spacer = spacer;
    this.scrollView = scrollView;
    this.hintText = hintText;
    this.messageText = messageText;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.titleText = titleText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
  }

  @Deprecated
  public static TryLimitDialogBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates the activity_try_limit_dialog layout with no parent and without attaching it, using
    // the given binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_try_limit_dialog, null, false, component);
  }

  public static TryLimitDialogBinding inflate(LayoutInflater inflater) {
    // Supplies the component from BindingComponent2.getDefaultComponent, so callers need only an
    // inflater.
    return inflate(inflater, BindingComponent2.getDefaultComponent());
  }

}
