/*
 * Inflates the activity_widgets layout and binds its five required child views into final fields,
 * with the ConstraintLayout root returned by getRoot. Both inflate overloads end in bind. bind
 * looks each ID up under the root in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find, so a built binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translatf.R;

public final class ActivityWidgetsBinding implements ViewBinding2 {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LinearLayout titleLayout;

  public ActivityWidgetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView recyclerList,
      @NonNull LinearLayout titleLayout) {
    this.root = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivBack = ivBack;
    this.recyclerList = recyclerList;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, but it returns
    // the inflated root itself, which bind needs. Attaching is then done by hand, so passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view,
    // skipping the constructor and reaching the throw. For example, if gl_left is found but
    // gl_right is not, the message names gl_right and later IDs are never checked.
    missingId: {
      id = R.id.gl_left;
      Guideline guidelineLeft = ViewFinder.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline guidelineRight = ViewFinder.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewFinder.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewFinder.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new ActivityWidgetsBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          ivBack, recyclerList, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
