/*
 * Holds typed references to the views of the floating result box layout so callers need no
 * repeated lookups. inflate builds the layout from R.layout.layout_floating_box_result and passes
 * its root to bind. bind finds four required children by id, wraps the included paint view in its
 * own PaintViewBinding, and casts the root itself to FloatingBoxResultConstraintLayout. A missing
 * child ends binding with a NullPointerException naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerex.overlay.view.FloatingBoxResultConstraintLayout;
import com.cylerex.translate.views.OverlayFrameLayout;
import com.lormetia.translate.ui.views.HiLoadingView;
import com.lormetia.translatf.R;

public final class FloatingBoxResultBinding implements androidx.viewbinding.ViewBinding {
  public final FloatingBoxResultConstraintLayout rootView;

  public final AppCompatImageView imgRefresh;

  public final HiLoadingView loadingView;

  public final PaintViewBinding paintView;

  public final OverlayFrameLayout resultLayout;

  public FloatingBoxResultBinding(FloatingBoxResultConstraintLayout rootView,
      AppCompatImageView imgRefresh, HiLoadingView loadingView,
      PaintViewBinding paintView, OverlayFrameLayout resultLayout) {
    this.rootView = rootView;
    this.imgRefresh = imgRefresh;
    this.loadingView = loadingView;
    this.paintView = paintView;
    this.resultLayout = resultLayout;
  }

  /** The included drawing surface, as FloatingBoxResult names it. */
  public PaintViewBinding getPaintBinding() {
    return paintView;
  }

  @Override
  public FloatingBoxResultConstraintLayout getRoot() {
    return rootView;
  }

  public static FloatingBoxResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FloatingBoxResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and the root is added by hand
    // afterwards, so bind gets the layout root itself and not the parent that inflate returns when
    // attaching; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_floating_box_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FloatingBoxResultBinding bind(View rootView) {
    int id;
    id = R.id.imgRefresh;
    AppCompatImageView imgRefresh = (AppCompatImageView) ViewFinder.findView(rootView, id);
    if (imgRefresh != null) {
      id = R.id.loadingView;
      HiLoadingView loadingView = (HiLoadingView) ViewFinder.findView(rootView, id);
      if (loadingView != null) {
        id = R.id.paintView;
        View paintView = ViewFinder.findView(rootView, id);
        if (paintView != null) {
          PaintViewBinding binding_paintView = PaintViewBinding.bind(paintView);
          id = R.id.resultLayout;
          OverlayFrameLayout resultLayout = (OverlayFrameLayout) ViewFinder.findView(rootView, id);
          if (resultLayout != null) {
            return new FloatingBoxResultBinding((FloatingBoxResultConstraintLayout) rootView, imgRefresh,
                loadingView, binding_paintView, resultLayout);
          }
        }
      }
    }
    // id still holds the last id tried, so the message names the first required view that was not
    // found, e.g. loadingView when imgRefresh was found but loadingView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
