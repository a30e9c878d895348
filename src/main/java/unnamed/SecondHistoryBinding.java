/*
 * Binds a second-history screen layout that holds a content FrameLayout and an included title bar,
 * whose own views are bound through TitleBarBinding. bind checks both children by id and throws a
 * NullPointerException naming the first missing one. The inflate methods inflate the layout and
 * then call bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;
import androidx.viewbinding.ViewBindings;

public final class SecondHistoryBinding implements Binding {
  public final ConstraintLayout root;

  public final FrameLayout flContent;

  /**
   * A nested binding rather than a view, built from the included title view that bind finds.
   */
  public final TitleBarBinding title;

  public SecondHistoryBinding(final ConstraintLayout root,
      final FrameLayout flContent, final TitleBarBinding title) {
    this.root = root;
    this.flContent = flContent;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static SecondHistoryBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SecondHistoryBinding bind(final View rootView) {
    final int id_flContent_1 = R.id.flContent;
    final FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id_flContent_1);
    if (flContent == null) {
      final int id_flContent = R.id.flContent;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_flContent)));
    }
    final int id_title_1 = R.id.title;
    // Found as a plain View so that TitleBarBinding.bind can resolve its own children beneath it.
    final View title = ViewBindings.findChildViewById(rootView, id_title_1);
    if (title == null) {
      final int id_title = R.id.title;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_title)));
    }
    final TitleBarBinding titleBinding = TitleBarBinding.bind(title);
    return new SecondHistoryBinding((ConstraintLayout) rootView, flContent, titleBinding);
  }

  public static SecondHistoryBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached and added to parent afterwards only when attachToParent is true, so
    // parent may be null only when that flag is false.
    final View root = inflater.inflate(R.layout.activity_second_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
