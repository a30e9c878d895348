/*
 * Inflates the item_connect_device_layout resource and binds its twelve required child views,
 * including two BatteryProgressBar widgets, into final fields, with the root ConstraintLayout
 * returned by getRoot. Both inflate overloads route through bind. bind checks the views one at a
 * time against ViewIds3 IDs and throws a NullPointerException naming the first missing one, so
 * every field of a built binding is non-null. The constructor only stores references and performs
 * no checks of its own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.dictionary.transcribe.fragment.device.BatteryProgressBar;

public final class ConnectDeviceItemBinding implements ViewBinding2 {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivConnect;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final View longClickAnchor;

  @NonNull
  public final BatteryProgressBar pbBatteryLeft;

  @NonNull
  public final BatteryProgressBar pbBatteryRight;

  @NonNull
  public final TextView tvBatteryLeft;

  @NonNull
  public final TextView tvBatteryRight;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvMacMode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Takes the root and the twelve views in the same order that bind looks them up, and stores each
   * argument as given without validation.
   */
  public ConnectDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivConnect, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout llConnect, @NonNull View longClickAnchor,
      @NonNull BatteryProgressBar pbBatteryLeft, @NonNull BatteryProgressBar pbBatteryRight,
      @NonNull TextView tvBatteryLeft, @NonNull TextView tvBatteryRight,
      @NonNull TextView tvConnect, @NonNull TextView tvMacMode, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.root = rootView;
    this.ivConnect = ivConnect;
    this.ivLogo = ivLogo;
    this.llConnect = llConnect;
    this.longClickAnchor = longClickAnchor;
    this.pbBatteryLeft = pbBatteryLeft;
    this.pbBatteryRight = pbBatteryRight;
    this.tvBatteryLeft = tvBatteryLeft;
    this.tvBatteryRight = tvBatteryRight;
    this.tvConnect = tvConnect;
    this.tvMacMode = tvMacMode;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConnectDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without parent-derived layout params
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is handed to the inflater only for layout params. attachToParent false makes the call
    // return the item root itself, which bind requires. Because attaching happens through the
    // addView below, passing true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.item_connect_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDeviceItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, for the error message.
    int id;
    // Lookups run in field order from iv_connect to v_line, and the first null result breaks out
    // with id still pointing at that view. For example, if both tv_connect and tv_mac_mode are
    // absent, only tv_connect is reported, since the block is left before tv_mac_mode is looked
    // up.
    missingId: {
      id = ViewIds3.iv_connect;
      AppCompatImageView ivConnect = ViewFinder.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = ViewIds3.iv_logo;
      AppCompatImageView ivLogo = ViewFinder.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds3.ll_connect;
      LinearLayout llConnect = ViewFinder.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = ViewIds3.long_click_anchor;
      View longClickAnchor = ViewFinder.findChildViewById(rootView, id);
      if (longClickAnchor == null) {
        break missingId;
      }

      id = ViewIds3.pb_battery_left;
      BatteryProgressBar pbBatteryLeft = ViewFinder.findChildViewById(rootView, id);
      if (pbBatteryLeft == null) {
        break missingId;
      }

      id = ViewIds3.pb_battery_right;
      BatteryProgressBar pbBatteryRight = ViewFinder.findChildViewById(rootView, id);
      if (pbBatteryRight == null) {
        break missingId;
      }

      id = ViewIds3.tv_battery_left;
      TextView tvBatteryLeft = ViewFinder.findChildViewById(rootView, id);
      if (tvBatteryLeft == null) {
        break missingId;
      }

      id = ViewIds3.tv_battery_right;
      TextView tvBatteryRight = ViewFinder.findChildViewById(rootView, id);
      if (tvBatteryRight == null) {
        break missingId;
      }

      id = ViewIds3.tv_connect;
      TextView tvConnect = ViewFinder.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = ViewIds3.tv_mac_mode;
      TextView tvMacMode = ViewFinder.findChildViewById(rootView, id);
      if (tvMacMode == null) {
        break missingId;
      }

      id = ViewIds3.tv_title;
      TextView tvTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds3.v_line;
      View vLine = ViewFinder.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast has no check and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ConnectDeviceItemBinding((ConstraintLayout) rootView, ivConnect, ivLogo, llConnect,
          longClickAnchor, pbBatteryLeft, pbBatteryRight, tvBatteryLeft, tvBatteryRight, tvConnect,
          tvMacMode, tvTitle, vLine);
    }
    // getResourceName returns the full package:type/entry name, giving a message such as "Missing
    // required view with ID: <package>:id/tv_connect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
