/*
 * Binds a FrameLayout-rooted list layout holding a HiRecyclerView and a translucent overlay view.
 * inflate builds the layout and calls bind. bind finds both children by id, checking item_list
 * first, and throws a NullPointerException naming whichever is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lormetia.translate.ui.views.HiRecyclerView;
import com.lormetia.translatf.R;
import androidx.viewbinding.ViewBindings;

public final class VocabularyStudyListBinding implements Binding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final HiRecyclerView itemList;

  @NonNull
  public final View itemTranslucent;

  public VocabularyStudyListBinding(@NonNull FrameLayout root,
      @NonNull HiRecyclerView itemList, @NonNull View itemTranslucent) {
    this.root = root;
    this.itemList = itemList;
    this.itemTranslucent = itemTranslucent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VocabularyStudyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VocabularyStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; parent must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.vocabulary_study_list_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VocabularyStudyListBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message built after the labeled block.
    int id;
    missingId: {
      id = R.id.item_list;
      HiRecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.item_translucent;
      View itemTranslucent = ViewBindings.findChildViewById(rootView, id);
      if (itemTranslucent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException here after both lookups succeed.
      return new VocabularyStudyListBinding((FrameLayout) rootView, itemList, itemTranslucent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
