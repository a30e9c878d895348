/*
 * Binds layout_paint_view, whose root is the GesturePaintView itself. bind looks up the mask, tip
 * text and Lottie animation children and stops at the first one that is absent.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cylerex.overlay.view.GesturePaintView;
import com.lormetia.translatf.R;

/** Holds the views of layout_paint_view, the drawing surface of the box translation (included as paintView). */
public final class PaintViewBinding implements ViewBinding {
  public final GesturePaintView rootView;

  public final GesturePaintView paintView;

  public final View maskView;

  public final TextView tipText;

  public final LottieAnimationView animationView;

  private PaintViewBinding(GesturePaintView rootView, View maskView, TextView tipText,
      LottieAnimationView animationView) {
    this.rootView = rootView;
    // paintView is the root view under a second name, not a separate child.
    this.paintView = rootView;
    this.maskView = maskView;
    this.tipText = tipText;
    this.animationView = animationView;
  }

  @Override
  public GesturePaintView getRoot() {
    return rootView;
  }

  public static PaintViewBinding bind(View rootView) {
    // id always holds the id last looked up. When a lookup returns null, the exception below names
    // exactly that view. The lookups run in order: mask, tip text, animation.
    int id = R.id.maskView;
    View maskView = ViewFinder.findView(rootView, id);
    if (maskView != null) {
      id = R.id.tipText;
      TextView tipText = (TextView) ViewFinder.findView(rootView, id);
      if (tipText != null) {
        id = R.id.animationView;
        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findView(rootView, id);
        if (animationView != null) {
          // If the root is not a GesturePaintView, this cast throws ClassCastException instead of
          // the missing-view error.
          return new PaintViewBinding((GesturePaintView) rootView, maskView, tipText, animationView);
        }
      }
    }
    // getResourceName gives the id's full resource name. A missing tipText, for example, yields a
    // message ending in ":id/tipText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
