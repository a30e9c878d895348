/*
 * Holds typed references to the views of the item_transcribe_banner layout. inflate builds the
 * view tree and hands its root to bind. bind looks up the banner and both guidelines by ID, and
 * returns a binding only when all three are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lormetia.translate.ui.dictionary.transcribe.views.AutoScrollBanner;

public final class ItemTranscribeBannerBinding implements ViewBinding2 {
  public final ConstraintLayout rootView;

  public final AutoScrollBanner banner;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public ItemTranscribeBannerBinding(ConstraintLayout rootView,
      AutoScrollBanner banner, Guideline startGuideline,
      Guideline endGuideline) {
    this.rootView = rootView;
    this.banner = banner;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTranscribeBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTranscribeBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, with parent used only for layout parameters.
    // Attaching happens separately below so that bind receives the inflated root itself, not the
    // parent.
    View root = inflater.inflate(R.layout.item_transcribe_banner, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTranscribeBannerBinding bind(View rootView) {
    int id;
    // id always holds the ID of the latest lookup. A break out of this block therefore leaves the
    // missing view's ID for the error message.
    missingId: {
      id = R.id.banner;
      AutoScrollBanner banner = ViewFinder.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.gl_left;
      Guideline startGuideline = ViewFinder.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline endGuideline = ViewFinder.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemTranscribeBannerBinding((ConstraintLayout) rootView, banner, startGuideline,
          endGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
