/*
 * Declares the data-binding view fields for the dialog_security_policy layout. The class is
 * abstract, so inflate and bind return a concrete subclass produced by ViewDataBinding and cast it
 * to this type. The one-argument inflate and bind use BindingComponent2's default component, while
 * the deprecated overloads take the component explicitly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;

public abstract class DialogSecurityPolicyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final GlassButton agreeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View divider2;

  public DialogSecurityPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, GlassButton agreeButton, ImageView logoImage, TextView titleText,
      AppCompatImageView closeIcon, LinearLayout contentLayout, TextView contentText,
      TextView linkText, AppCompatTextView titleLabel, View vBottom, View divider2) {
    // The super call records the binding component, the root view and the count of local fields
    // before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.agreeButton = agreeButton;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.linkText = linkText;
    this.titleLabel = titleLabel;
    this.vBottom = vBottom;
    this.divider2 = divider2;
  }

  @NonNull
  public static DialogSecurityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, BindingComponent2.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSecurityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Passes a null parent and no attaching, so the root stays detached with its XML layout params
    // unresolved; the cast holds only if the binding ViewDataBinding creates for this layout id is
    // a subclass of this type.
    return (DialogSecurityPolicyBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.dialog_security_policy, null, false, bindingComponent);
  }

  @NonNull
  public static DialogSecurityPolicyBinding bind(@NonNull View view) {
    return bind(view, BindingComponent2.getDefaultComponent());
  }

  @Deprecated
  public static DialogSecurityPolicyBinding bind(@NonNull View view, Object bindingComponent) {
    // Binds an already inflated view instead of inflating one; the layout id tells ViewDataBinding
    // which binding to create for it.
    return (DialogSecurityPolicyBinding) ViewDataBinding.bind(bindingComponent, view, ResourceIds.dialog_security_policy);
  }
}
