/*
 * Typed holder for the views of the activity_usage_instruction layout: inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind, which fetches each of fifteen child
 * views by ID through ViewFinder.findView and returns them together. bind either returns a binding
 * with every field filled or throws, so no field of a built instance is null. getRoot returns the
 * FrameLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class UsageInstructionBinding implements ViewBinding2 {
  /**
   * bind casts the view it receives to FrameLayout, so the layout root must be one or the cast
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Fetched with ViewIds3.btn_close; bind casts each typed field's view, so a different view class
   * under its ID throws ClassCastException.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final AppCompatImageView ivContent2;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SwitchMaterial swTools;

  /**
   * top, viewAnimation, viewBg and viewFunction are held as plain View, so bind accepts any view
   * class under their IDs.
   */
  @NonNull
  public final View top;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvFunctionTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewAnimation;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewFunction;

  /**
   * Only stores the given views; it does no lookups and no null checks, so the bind path is what
   * guarantees the fields.
   */
  public UsageInstructionBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView ivContent,
      @NonNull AppCompatImageView ivContent2, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout llContent, @NonNull SwitchMaterial swTools, @NonNull View top,
      @NonNull TextView tvApply, @NonNull TextView tvFunctionTitle, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull View viewAnimation, @NonNull View viewBg,
      @NonNull View viewFunction) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.content = content;
    this.ivContent = ivContent;
    this.ivContent2 = ivContent2;
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.swTools = swTools;
    this.top = top;
    this.tvApply = tvApply;
    this.tvFunctionTitle = tvFunctionTitle;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewAnimation = viewAnimation;
    this.viewBg = viewBg;
    this.viewFunction = viewFunction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static UsageInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing the parent still lets it build the root's
    // layout params from that parent, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_usage_instruction, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageInstructionBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, on failure, it still holds the ID of the view that was
    // missing.
    int id;
    // Lookups run in a fixed order and stop at the first null; each break skips the return and
    // lands on the error path below.
    missingId: {
      id = ViewIds3.btn_close;
      ImageView btnClose = (ImageView) ViewFinder.findView(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds3.content;
      ConstraintLayout content = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds3.iv_content;
      AppCompatImageView ivContent = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = ViewIds3.iv_content2;
      AppCompatImageView ivContent2 = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivContent2 == null) {
        break missingId;
      }

      id = ViewIds3.iv_icon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds3.ll_content;
      LinearLayout llContent = (LinearLayout) ViewFinder.findView(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds3.sw_tools;
      SwitchMaterial swTools = (SwitchMaterial) ViewFinder.findView(rootView, id);
      if (swTools == null) {
        break missingId;
      }

      id = ViewIds3.top;
      View top = ViewFinder.findView(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = ViewIds3.tv_apply;
      TextView tvApply = (TextView) ViewFinder.findView(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = ViewIds3.tv_function_title;
      TextView tvFunctionTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvFunctionTitle == null) {
        break missingId;
      }

      id = ViewIds3.tv_tip;
      TextView tvTip = (TextView) ViewFinder.findView(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ViewIds3.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds3.view_animation;
      View viewAnimation = ViewFinder.findView(rootView, id);
      if (viewAnimation == null) {
        break missingId;
      }

      id = ViewIds3.view_bg;
      View viewBg = ViewFinder.findView(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = ViewIds3.view_function;
      View viewFunction = ViewFinder.findView(rootView, id);
      if (viewFunction == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new UsageInstructionBinding((FrameLayout) rootView, btnClose, content, ivContent,
          ivContent2, ivIcon, llContent, swTools, top, tvApply, tvFunctionTitle, tvTip, tvTitle,
          viewAnimation, viewBg, viewFunction);
    }
    // Converts the failing numeric ID into its package:type/entry resource name for the message,
    // so the binding throws instead of ever returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
