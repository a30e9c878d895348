/*
 * Wraps the inflated item_explore_usage layout. inflate builds the view tree, and bind looks up
 * the one required RecyclerView, failing fast if it is absent. getRoot hands back the FrameLayout
 * root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of item_explore_usage: the explore page's row of usage suggestions.
 */
public final class ItemExploreUsageBinding implements Binding {

    public final FrameLayout root;

    public final RecyclerView recommendRecyclerView;

    /**
     * Public, so a caller can build a binding from views it already holds; this path skips bind's
     * null check.
     */
    public ItemExploreUsageBinding(FrameLayout root, RecyclerView recommendRecyclerView) {
        this.root = root;
        this.recommendRecyclerView = recommendRecyclerView;
    }

    public static ItemExploreUsageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemExploreUsageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand. With attachToParent true,
        // parent must therefore be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_explore_usage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExploreUsageBinding bind(View rootView) {
        RecyclerView recommendRecyclerView = rootView.findViewById(R.id.recommend_recycler_view);
        // A missing recycler view throws at once with the resource name of its id, instead of
        // leaving a null field for callers.
        if (recommendRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recommend_recycler_view)));
        }
        return new ItemExploreUsageBinding((FrameLayout) rootView, recommendRecyclerView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
