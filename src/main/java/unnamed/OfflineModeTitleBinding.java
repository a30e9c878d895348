/*
 * Binds the offline-mode heading layout, whose root view is itself the TextView. getRoot and title
 * therefore return the same view, which bind casts from the inflated root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.translatf.R;

/** View binding of R.layout.item_offline_mode_title_layout, the heading above the offline languages. */
public final class OfflineModeTitleBinding implements Binding {
    private final TextView rootView;
    public final TextView title;

    private OfflineModeTitleBinding(TextView rootView) {
        this.rootView = rootView;
        // The layout has no child views, so title is the root under a second name.
        this.title = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static OfflineModeTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent without attaching, so the root gets layout params
        // from parent. It is added by hand only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.item_offline_mode_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OfflineModeTitleBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root is not a TextView.
        return new OfflineModeTitleBinding((TextView) rootView);
    }
}
