/*
 * Gives typed access to the two children of the item_converse_loading_more layout, a
 * CircularProgressBar and a TextView, under a LinearLayout root. inflate and inflateAndBind
 * inflate that layout and pass its root to bind. bind looks both children up by id and either
 * builds the binding or throws, naming the first child not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lormetia.translate.ui.views.CircularProgressBar;

public final class ItemConverseLoadingMoreBinding implements Binding {
  public ItemConverseLoadingMoreBinding(LinearLayout rootView, CircularProgressBar loadMoreProgress,
      TextView descriptionText) {
    this.rootView = rootView;
    this.loadMoreProgress = loadMoreProgress;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircularProgressBar loadMoreProgress;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public static ItemConverseLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndBind(inflater, null, false);
  }

  /**
   * The root must be a LinearLayout, as the cast in the constructor call requires; a missing child
   * breaks out with id left on the failed lookup.
   */
  @NonNull
  public static ItemConverseLoadingMoreBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds3.load_more_progress;
      CircularProgressBar loadMoreProgress = ViewFinder.findChildViewById(view, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      // The field descriptionText is filled from the tv_des view; the field name and the id
      // differ.
      id = ViewIds3.tv_des;
      TextView descriptionText = ViewFinder.findChildViewById(view, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new ItemConverseLoadingMoreBinding((LinearLayout) view, loadMoreProgress,
          descriptionText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemConverseLoadingMoreBinding inflateAndBind(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when asked, which needs a
    // non-null parent in that case.
    View root = inflater.inflate(ResourceIds.item_converse_loading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
