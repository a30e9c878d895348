/*
 * View binding for a layout whose root is its only bound view, so the same View fills both fields.
 * inflate always inflates detached from the parent, adds the view itself when attachToParent is
 * true, and then passes it to bind. bind rejects a null view with a NullPointerException naming
 * rootView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.translatf.R;

public final class OfflineModeBottomBinding implements ViewBinding2 {
    public final View rootView;
    public final View view;

    public OfflineModeBottomBinding(View rootView, View view) {
        this.rootView = rootView;
        this.view = view;
    }

    public static OfflineModeBottomBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static OfflineModeBottomBinding bind(View view) {
        if (view != null) {
            return new OfflineModeBottomBinding(view, view);
        }
        throw new NullPointerException("rootView");
    }

    public static OfflineModeBottomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_offline_mode_bottom_layout, viewGroup, false);
        // When attachToParent is true viewGroup must not be null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // unnamed.ViewBinding2
    public View getRoot() {
        return this.rootView;
    }
}
