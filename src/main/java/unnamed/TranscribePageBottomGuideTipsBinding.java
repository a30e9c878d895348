/*
 * Holds typed references to the views of a bottom guide tips layout, built either by inflating
 * that layout or by binding an existing view tree. Both inflate overloads end in bind, which looks
 * up each required child by id and hands them, with the root, to the constructor. If any looked-up
 * child is missing, bind throws instead of returning a partly filled binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

public final class TranscribePageBottomGuideTipsBinding implements ViewBinding2 {
  public final ConstraintLayout root;

  public final Guideline navigationGuideLine;

  public final ImageView background;

  /**
   * Same object as root, because bind passes the cast root view for both constructor arguments.
   */
  public final ConstraintLayout container;

  public final ConstraintLayout content;

  public final ImageView leftArrow;

  public final AppCompatImageView leftButton;

  public final AppCompatImageView middleButton;

  public final ImageView rightArrow;

  public final AppCompatImageView rightButton;

  public final AppCompatImageView speakerIcon;

  public final TextView tvGotIt;

  public final TextView tvTitle;

  /**
   * Stores the views as given, with no checks of its own; bind is the path that null-checks each
   * looked-up child before calling it.
   */
  public TranscribePageBottomGuideTipsBinding(ConstraintLayout root,
      Guideline navigationGuideLine, ImageView background,
      ConstraintLayout container, ConstraintLayout content,
      ImageView leftArrow, AppCompatImageView leftButton,
      AppCompatImageView middleButton, ImageView rightArrow,
      AppCompatImageView rightButton, AppCompatImageView speakerIcon,
      TextView tvGotIt, TextView tvTitle) {
    this.root = root;
    this.navigationGuideLine = navigationGuideLine;
    this.background = background;
    this.container = container;
    this.content = content;
    this.leftArrow = leftArrow;
    this.leftButton = leftButton;
    this.middleButton = middleButton;
    this.rightArrow = rightArrow;
    this.rightButton = rightButton;
    this.speakerIcon = speakerIcon;
    this.tvGotIt = tvGotIt;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TranscribePageBottomGuideTipsBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static TranscribePageBottomGuideTipsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is done separately below. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(ResourceIds.layout_transcribe_page_bottom_guide_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TranscribePageBottomGuideTipsBinding bind(View rootView) {
    // Holds the id of the most recent lookup, so after a break it still names the view that was
    // not found.
    int id;
    // Any lookup that returns null jumps past the return to the error path. The lookups run in a
    // fixed order, so only the first missing view is reported.
    missingId: {
      id = ViewIds3._navigation_guide_line;
      // Each cast assumes the layout gives that id a view of the matching type; a different type
      // fails here with ClassCastException.
      Guideline navigationGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (navigationGuideLine == null) {
        break missingId;
      }

      id = ViewIds3.bg;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The root view itself serves as the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds3.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds3.left_arrow;
      ImageView leftArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = ViewIds3.left_btn;
      AppCompatImageView leftButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds3.middle_btn;
      AppCompatImageView middleButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (middleButton == null) {
        break missingId;
      }

      id = ViewIds3.right_arrow;
      ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = ViewIds3.right_btn;
      AppCompatImageView rightButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = ViewIds3.speaker_icon;
      AppCompatImageView speakerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = ViewIds3.tv_got_it;
      TextView tvGotIt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = ViewIds3.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // container is passed twice: once as the root returned by getRoot and once as the container
      // field.
      return new TranscribePageBottomGuideTipsBinding(container,
          navigationGuideLine, background, container, content, leftArrow, leftButton, middleButton,
          rightArrow, rightButton, speakerIcon, tvGotIt, tvTitle);
    }
    // Reached only through a break. Turns the numeric id into its resource name, so a missing
    // title view is reported by the name of the tv_title id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
