/*
 * Holds typed references to the views of a title bar layout so callers avoid repeated lookups.
 * inflate builds the layout and hands its root to bind, which looks up each required child by id
 * and either returns a populated binding or throws naming the first id it could not find. The
 * fields are final and set once in the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class TitleBarBinding
    implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Guideline leftGuidelineTitle;

  public final Guideline rightGuidelineTitle;

  public final AppCompatImageView titleBackIcon;

  public final View titleLeftClick;

  public final View titleRightClick;

  public final AppCompatImageView titleRightIcon;

  public final ViewStub titleRightSubVs;

  public final TextView titleText;

  public TitleBarBinding(ConstraintLayout rootView, Guideline leftGuidelineTitle,
      Guideline rightGuidelineTitle, AppCompatImageView titleBackIcon,
      View titleLeftClick, View titleRightClick,
      AppCompatImageView titleRightIcon, ViewStub titleRightSubVs,
      TextView titleText) {
    this.rootView = rootView;
    this.leftGuidelineTitle = leftGuidelineTitle;
    this.rightGuidelineTitle = rightGuidelineTitle;
    this.titleBackIcon = titleBackIcon;
    this.titleLeftClick = titleLeftClick;
    this.titleRightClick = titleRightClick;
    this.titleRightIcon = titleRightIcon;
    this.titleRightSubVs = titleRightSubVs;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container.
   */
  public static TitleBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitleBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by hand below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its id into id before searching, so when a lookup returns null and breaks out
   * of the labelled block, id still names the missing view for the error message. A view of
   * another type than the cast expects throws ClassCastException, and rootView itself must be a
   * ConstraintLayout.
   */
  public static TitleBarBinding bind(View rootView) {
    int id;
    missingId: {
      // R.id.left_guide_line_title
      id = ViewIds7.left_guide_line_title;
      Guideline leftGuidelineTitle = (Guideline) ViewFinder.findRequiredView(rootView, id);
      if (leftGuidelineTitle == null) {
        break missingId;
      }

      // R.id.right_guide_line_title
      id = ViewIds7.right_guide_line_title;
      Guideline rightGuidelineTitle = (Guideline) ViewFinder.findRequiredView(rootView, id);
      if (rightGuidelineTitle == null) {
        break missingId;
      }

      // R.id.title_back_icon
      id = ViewIds7.title_back_icon;
      AppCompatImageView titleBackIcon = (AppCompatImageView) ViewFinder.findRequiredView(rootView, id);
      if (titleBackIcon == null) {
        break missingId;
      }

      // R.id.title_left_click
      id = ViewIds7.title_left_click;
      View titleLeftClick = ViewFinder.findRequiredView(rootView, id);
      if (titleLeftClick == null) {
        break missingId;
      }

      // R.id.title_right_click
      id = ViewIds7.title_right_click;
      View titleRightClick = ViewFinder.findRequiredView(rootView, id);
      if (titleRightClick == null) {
        break missingId;
      }

      // R.id.title_right_icon
      id = ViewIds7.title_right_icon;
      AppCompatImageView titleRightIcon = (AppCompatImageView) ViewFinder.findRequiredView(rootView, id);
      if (titleRightIcon == null) {
        break missingId;
      }

      // R.id.title_right_sub_vs
      id = ViewIds7.title_right_sub_vs;
      ViewStub titleRightSubVs = (ViewStub) ViewFinder.findRequiredView(rootView, id);
      if (titleRightSubVs == null) {
        break missingId;
      }

      // R.id.title_text
      id = ViewIds7.title_text;
      TextView titleText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new TitleBarBinding((ConstraintLayout) rootView, leftGuidelineTitle,
          rightGuidelineTitle, titleBackIcon, titleLeftClick, titleRightClick, titleRightIcon,
          titleRightSubVs, titleText);
    }
    // The full resource name makes the exception point at the exact layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
