/*
 * Wraps a layout with no child views to look up. bind keeps the root it is given, and inflate
 * creates that root from loading_layout and may attach it to parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.translatf.R;

/**
 * View binding of R.layout.loading_layout, the full-size progress shown while a picture is recognised;
 * its root is its only view.
 */
public final class LoadingLayoutBinding implements ViewBinding2 {
    private final View rootView;

    private LoadingLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LoadingLayoutBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching; the caller places the root.
        return inflate(inflater, null, false);
    }

    public static LoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingLayoutBinding bind(View rootView) {
        // The only check bind can make, since no child view is required.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LoadingLayoutBinding(rootView);
    }
}
