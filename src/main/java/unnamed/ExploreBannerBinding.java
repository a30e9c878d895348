/*
 * Holds the views of explore_banner: a FrameLayout root around an AutoScrollBanner. Both inflate
 * overloads finish in bind, so a returned binding always has a non-null bannerView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lormetia.translate.ui.dictionary.transcribe.views.AutoScrollBanner;

/**
 * View binding of explore_banner: the banner row of the explore list.
 */
public final class ExploreBannerBinding implements Binding {

    public final FrameLayout root;

    public final AutoScrollBanner bannerView;

    public ExploreBannerBinding(FrameLayout root, AutoScrollBanner bannerView) {
        this.root = root;
        this.bannerView = bannerView;
    }

    public static ExploreBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the parent only supplies layout params, and the caller decides
     * where the row is added.
     */
    public static ExploreBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.explore_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming banner_view when the tree lacks it, and a
     * ClassCastException when the root is not a FrameLayout. ExploreAdapter builds its banner row
     * through inflate with attachToParent false.
     */
    public static ExploreBannerBinding bind(View rootView) {
        AutoScrollBanner bannerView = rootView.findViewById(R.id.banner_view);
        if (bannerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.banner_view)));
        }
        return new ExploreBannerBinding((FrameLayout) rootView, bannerView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
