/*
 * Holds the views of the explore page: a LinearLayout root, the tab strip bound as a nested
 * ExploreTabsBinding, and the RecyclerView of rows. bind resolves the tabs first and then the
 * list, so a broken tab strip fails before the list is looked up.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of explore: the explore page with its tabs and list.
 */
public final class ExploreBinding implements Binding {

    public final LinearLayout root;

    public final ExploreTabsBinding tabs;

    public final RecyclerView recyclerView;

    public ExploreBinding(LinearLayout root, ExploreTabsBinding tabs, RecyclerView recyclerView) {
        this.root = root;
        this.tabs = tabs;
        this.recyclerView = recyclerView;
    }

    public static ExploreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExploreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExploreBinding bind(View rootView) {
        View tabsView = rootView.findViewById(R.id.tabs);
        if (tabsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tabs)));
        }
        // The tabs view is passed to ExploreTabsBinding.bind, which throws in turn if the title or
        // any of the three entry tabs is missing inside it, and which casts that view to
        // LinearLayout.
        ExploreTabsBinding tabs = ExploreTabsBinding.bind(tabsView);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_view)));
        }
        return new ExploreBinding((LinearLayout) rootView, tabs, recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
