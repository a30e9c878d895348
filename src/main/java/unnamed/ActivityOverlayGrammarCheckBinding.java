/*
 * Binds the views of an overlay layout to typed final fields so callers avoid repeated lookups.
 * Either inflate overload creates the layout and hands its root to bind. bind finds every required
 * child by its resource id and passes them all to the constructor in one fixed order. If any child
 * is absent, bind stops at that lookup and throws a NullPointerException naming the missing id.
 * The root ConstraintLayout is stored twice, as rootAlias and rootLayout, so both fields name the
 * same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.lormetia.translate.ui.views.HiThinkingLoadingLayout;
import com.lormetia.translatf.R;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the constructor, so a binding always refers to the views of
 * one inflation.
 */
public final class ActivityOverlayGrammarCheckBinding implements Binding {
  /**
   * Root view of the inflated layout and the value getRoot returns; bind also passes this same
   * object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final ConstraintLayout clNetLayout;

  /**
   * A ConstraintLayout Group only references other views; setting its visibility applies to every
   * view it lists.
   */
  @NonNull
  public final Group endGroup;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFlower;

  @NonNull
  public final AppCompatImageView ivStateIcon;

  @NonNull
  public final HiThinkingLoadingLayout loadingLayout;

  @NonNull
  public final NestedScrollView nsContent;

  @NonNull
  public final NestedScrollView nsContent1;

  /**
   * Set from the same argument as rootAlias when built by bind, so changes through either field
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Group startGroup;

  @NonNull
  public final Group startGroup1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvErrorCount;

  @NonNull
  public final TextView tvErrorType;

  @NonNull
  public final TextView tvGoodJob;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvSource1;

  @NonNull
  public final TextView tvStateTip;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTarget1;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vIgnoreClick;

  @NonNull
  public final View vReplaceClick;

  /**
   * Only stores its arguments and checks none of them for null. A direct caller must pass views in
   * exactly the order bind uses, or fields of matching types, such as two TextViews, end up
   * holding each other's views.
   */
  public ActivityOverlayGrammarCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentLayout, @NonNull ConstraintLayout clNetLayout,
      @NonNull Group endGroup, @NonNull Guideline guideline, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivFlower, @NonNull AppCompatImageView ivStateIcon,
      @NonNull HiThinkingLoadingLayout loadingLayout, @NonNull NestedScrollView nsContent,
      @NonNull NestedScrollView nsContent1, @NonNull ConstraintLayout rootLayout,
      @NonNull Group startGroup, @NonNull Group startGroup1,
      @NonNull TextView tvContent, @NonNull TextView tvDone, @NonNull TextView tvErrorCount,
      @NonNull TextView tvErrorType, @NonNull TextView tvGoodJob, @NonNull TextView tvHint1,
      @NonNull TextView tvIgnore, @NonNull TextView tvReplace, @NonNull TextView tvSource,
      @NonNull TextView tvSource1, @NonNull TextView tvStateTip, @NonNull TextView tvTarget,
      @NonNull TextView tvTarget1, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull View vIgnoreClick, @NonNull View vReplaceClick) {
    this.rootAlias = rootView;
    this.clContentLayout = clContentLayout;
    this.clNetLayout = clNetLayout;
    this.endGroup = endGroup;
    this.guideline = guideline;
    this.ivClose = ivClose;
    this.ivFlower = ivFlower;
    this.ivStateIcon = ivStateIcon;
    this.loadingLayout = loadingLayout;
    this.nsContent = nsContent;
    this.nsContent1 = nsContent1;
    this.rootLayout = rootLayout;
    this.startGroup = startGroup;
    this.startGroup1 = startGroup1;
    this.tvContent = tvContent;
    this.tvDone = tvDone;
    this.tvErrorCount = tvErrorCount;
    this.tvErrorType = tvErrorType;
    this.tvGoodJob = tvGoodJob;
    this.tvHint1 = tvHint1;
    this.tvIgnore = tvIgnore;
    this.tvReplace = tvReplace;
    this.tvSource = tvSource;
    this.tvSource1 = tvSource1;
    this.tvStateTip = tvStateTip;
    this.tvTarget = tvTarget;
    this.tvTarget1 = tvTarget1;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.vIgnoreClick = vIgnoreClick;
    this.vReplaceClick = vReplaceClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view stored in rootAlias, satisfying the Binding interface.
    return rootAlias;
  }

  @NonNull
  public static ActivityOverlayGrammarCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the returned root is detached and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverlayGrammarCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned View is the layout's own root, not the
    // parent, while parent still supplies layout params. Attaching is done by hand below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_overlay_grammar_check, parent, false);
    if (attachToParent) {
      // Adds the root with the parent's default placement; this runs before bind, so the view
      // stays attached even when bind then throws for a missing child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOverlayGrammarCheckBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the child that was
    // not found.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw below. Lookups run in field order and the first missing one wins.
    missingId: {
      id = R.id.cl_content_layout;
      // ViewBindings searches the views under rootView for the id and yields null when none
      // matches, which is what every check below tests.
      ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.cl_net_layout;
      ConstraintLayout clNetLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetLayout == null) {
        break missingId;
      }

      id = R.id.end_group;
      Group endGroup = ViewBindings.findChildViewById(rootView, id);
      if (endGroup == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_flower;
      AppCompatImageView ivFlower = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.iv_state_icon;
      AppCompatImageView ivStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStateIcon == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // The type comes from the assignment, so a view with this id of another class fails with
      // ClassCastException at this lookup rather than giving null.
      HiThinkingLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.ns_content;
      NestedScrollView nsContent = ViewBindings.findChildViewById(rootView, id);
      if (nsContent == null) {
        break missingId;
      }

      id = R.id.ns_content1;
      NestedScrollView nsContent1 = ViewBindings.findChildViewById(rootView, id);
      if (nsContent1 == null) {
        break missingId;
      }

      // The root itself is not looked up but cast; this throws ClassCastException, not the
      // missing-view error, if the layout's root is some other view type.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      id = R.id.start_group;
      Group startGroup = ViewBindings.findChildViewById(rootView, id);
      if (startGroup == null) {
        break missingId;
      }

      id = R.id.start_group1;
      Group startGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (startGroup1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_error_count;
      TextView tvErrorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCount == null) {
        break missingId;
      }

      id = R.id.tv_error_type;
      TextView tvErrorType = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorType == null) {
        break missingId;
      }

      id = R.id.tv_good_job;
      TextView tvGoodJob = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodJob == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_source1;
      TextView tvSource1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSource1 == null) {
        break missingId;
      }

      id = R.id.tv_state_tip;
      TextView tvStateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTip == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_target1;
      TextView tvTarget1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget1 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_ignore_click;
      View vIgnoreClick = ViewBindings.findChildViewById(rootView, id);
      if (vIgnoreClick == null) {
        break missingId;
      }

      id = R.id.v_replace_click;
      View vReplaceClick = ViewBindings.findChildViewById(rootView, id);
      if (vReplaceClick == null) {
        break missingId;
      }

      // rootAlias is passed twice, filling both the rootAlias and rootLayout parameters.
      return new ActivityOverlayGrammarCheckBinding(rootAlias, clContentLayout, clNetLayout,
          endGroup, guideline, ivClose, ivFlower, ivStateIcon, loadingLayout, nsContent,
          nsContent1, rootAlias, startGroup, startGroup1, tvContent, tvDone, tvErrorCount,
          tvErrorType, tvGoodJob, tvHint1, tvIgnore, tvReplace, tvSource, tvSource1, tvStateTip,
          tvTarget, tvTarget1, tvTips, tvTitle, vIgnoreClick, vReplaceClick);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource
    // name, in package:id/entry form, for the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
