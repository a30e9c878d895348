/*
 * Binds activity_multi_translate_overlay, whose only bound view is its FrameLayout root. inflate
 * inflates unattached and passes the root to bind, which just casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lormetia.translatf.R;

/** Holds the root of activity_multi_translate_overlay, the screen the page-translation result is shown in. */
public final class MultiTranslateOverlayBinding implements ViewBinding {
  public final FrameLayout rootView;

  private MultiTranslateOverlayBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MultiTranslateOverlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MultiTranslateOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; it is added to the parent
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_multi_translate_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultiTranslateOverlayBinding bind(View rootView) {
    // No child lookups, so bind cannot fail on a missing id; a root other than FrameLayout throws
    // ClassCastException.
    return new MultiTranslateOverlayBinding((FrameLayout) rootView);
  }
}
