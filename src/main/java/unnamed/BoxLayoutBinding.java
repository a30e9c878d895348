/*
 * Binds the views of layout_floating_box from its root: boxLayout and tvBoxLanguage are looked up
 * under rootView, and rootView itself is cast to FrameLayout. If a view is absent, bind throws an
 * exception naming the first id that was not found.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lormetia.translatf.R;

/** Holds the views of layout_floating_box, the box-translation card on the floating ball (included as includeBoxLayout). */
public final class BoxLayoutBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ConstraintLayout boxLayout;

  public final TextView tvBoxLanguage;

  private BoxLayoutBinding(FrameLayout rootView, ConstraintLayout boxLayout, TextView tvBoxLanguage) {
    this.rootView = rootView;
    this.boxLayout = boxLayout;
    this.tvBoxLanguage = tvBoxLanguage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BoxLayoutBinding bind(View rootView) {
    // id holds the lookup under way, so the exception at the end names whichever view was missing
    // first.
    int id = R.id.boxLayout;
    ConstraintLayout boxLayout = ViewFinder.findView(rootView, id);
    if (boxLayout != null) {
      id = R.id.tvBoxLanguage;
      TextView tvBoxLanguage = ViewFinder.findView(rootView, id);
      if (tvBoxLanguage != null) {
        // rootView must be a FrameLayout; any other root type fails with ClassCastException here.
        return new BoxLayoutBinding((FrameLayout) rootView, boxLayout, tvBoxLanguage);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
