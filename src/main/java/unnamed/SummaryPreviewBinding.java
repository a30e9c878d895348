/*
 * Holds typed references to the views of a summary preview layout whose root is a
 * ConstraintLayout. inflate creates the layout from ActivityLayouts.activity_summary_preview and
 * passes the root to bind. bind looks up seven children by id in a fixed order and hands them to
 * the constructor. The first child not found ends the lookups and raises a NullPointerException
 * carrying that child's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import androidx.viewbinding.ViewBindings;

public final class SummaryPreviewBinding implements Binding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final GlassButton btnGenerate;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores its arguments without checks; the argument order must match the call at the end of
   * bind.
   */
  public SummaryPreviewBinding(@NonNull ConstraintLayout root, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull ImageView btnClose,
      @NonNull GlassButton btnGenerate, @NonNull View line, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.btnClose = btnClose;
    this.btnGenerate = btnGenerate;
    this.line = line;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SummaryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so inflate returns the layout root itself; the manual addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ActivityLayouts.activity_summary_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the return and reaching the throw; id
    // then still holds the failing lookup's id.
    missingId: {
      id = R.id._left_guide_line;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id._right_guide_line;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      // The GlassButton type comes from the assignment, so a view with this id of another type
      // fails with ClassCastException instead of the missing-view error.
      GlassButton btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new SummaryPreviewBinding((ConstraintLayout) rootView, leftGuideline, rightGuideline,
          btnClose, btnGenerate, line, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
