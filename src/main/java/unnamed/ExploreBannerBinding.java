package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * View binding of explore_banner: the banner row of the explore list.
 */
public final class ExploreBannerBinding implements Binding {

    public final FrameLayout root;

    public ExploreBannerBinding(FrameLayout root) {
        this.root = root;
    }

    public static ExploreBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExploreBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.explore_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExploreBannerBinding bind(View rootView) {
        return new ExploreBannerBinding((FrameLayout) rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
