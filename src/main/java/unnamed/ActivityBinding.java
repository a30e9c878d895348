/*
 * Holds references to the views of one layout: a ConstraintLayout root and twelve children found
 * by id. Both inflate overloads inflate the layout and pass the root to bind, which looks the
 * children up in a fixed order and constructs the binding only when all twelve lookups return a
 * view. The root fills two fields, rootLayout and rootContainer, and getRoot returns it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ActivityBinding implements ViewBinding2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline navigationGuideline;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView bottomImage;

  /**
   * Holds the same object as rootLayout, because bind casts rootView for both.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final View spaceView;

  @NonNull
  public final AppCompatImageView speakerIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView okayText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView upgradeText;

  public ActivityBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Guideline navigationGuideline, @NonNull ImageView backgroundImage,
      @NonNull ImageView bottomImage, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull View spaceView,
      @NonNull AppCompatImageView speakerIcon, @NonNull TextView descriptionText,
      @NonNull TextView okayText, @NonNull TextView titleText, @NonNull TextView upgradeText) {
    this.rootLayout = rootLayout;
    this.navigationGuideline = navigationGuideline;
    this.backgroundImage = backgroundImage;
    this.bottomImage = bottomImage;
    this.rootContainer = rootContainer;
    this.contentLayout = contentLayout;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.spaceView = spaceView;
    this.speakerIcon = speakerIcon;
    this.descriptionText = descriptionText;
    this.okayText = okayText;
    this.titleText = titleText;
    this.upgradeText = upgradeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and its XML layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself rather
    // than the parent. The parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(ResourceIds.layout_over_transcribe_time_tips, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break jumps past this block with id still holding the lookup that failed, so the code
    // after the block reports exactly that id.
    missingId: {
      id = ViewIds3._navigation_guide_line;
      Guideline navigationGuideline = ViewFinder.findChildViewById(rootView, id);
      if (navigationGuideline == null) {
        break missingId;
      }

      id = ViewIds3.bg;
      ImageView backgroundImage = ViewFinder.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = ViewIds3.bottom;
      ImageView bottomImage = ViewFinder.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error; spaceView is a plain View, so
      // any view type passes that lookup.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds3.content;
      ConstraintLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds3.gl_left;
      Guideline guidelineLeft = ViewFinder.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = ViewIds3.gl_right;
      Guideline guidelineRight = ViewFinder.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = ViewIds3.space;
      View spaceView = ViewFinder.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = ViewIds3.speaker_icon;
      AppCompatImageView speakerIcon = ViewFinder.findChildViewById(rootView, id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = ViewIds3.tv_des;
      TextView descriptionText = ViewFinder.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds3.tv_okay;
      TextView okayText = ViewFinder.findChildViewById(rootView, id);
      if (okayText == null) {
        break missingId;
      }

      id = ViewIds3.tv_title;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds3.upgrade;
      TextView upgradeText = ViewFinder.findChildViewById(rootView, id);
      if (upgradeText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; a swapped pair of same-typed
      // views, such as the two guidelines, would compile but bind the wrong views.
      return new ActivityBinding((ConstraintLayout) rootView, navigationGuideline, backgroundImage,
          bottomImage, rootContainer, contentLayout, guidelineLeft, guidelineRight, spaceView,
          speakerIcon, descriptionText, okayText, titleText, upgradeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
