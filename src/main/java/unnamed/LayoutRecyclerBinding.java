/*
 * Binds a screen layout made of a title bar, a RecyclerView and two ViewStubs for loading and
 * network-error states. inflateInternal inflates the layout resource detached and passes the root
 * to bind. bind finds each child by ID, wraps the title area in its own TitleBarBinding and throws
 * if any child is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translatf.R;

public final class LayoutRecyclerBinding implements ViewBinding2 {
    public final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout; bind passes the root view for both arguments.
     */
    public final ConstraintLayout layout;

    /**
     * Kept as ViewStub references; this class never inflates them.
     */
    public final ViewStub loadingStub;

    public final ViewStub netErrorStub;

    public final RecyclerView recycler;

    /**
     * Nested binding built from the title_layout view by TitleBarBinding.bind, rather than a raw
     * view reference.
     */
    public final TitleBarBinding titleLayout;

    public LayoutRecyclerBinding(final ConstraintLayout rootLayout, final ConstraintLayout layout, final ViewStub loadingStub, final ViewStub netErrorStub, final RecyclerView recycler, final TitleBarBinding titleLayout) {
        this.rootLayout = rootLayout;
        this.layout = layout;
        this.loadingStub = loadingStub;
        this.netErrorStub = netErrorStub;
        this.recycler = recycler;
        this.titleLayout = titleLayout;
    }

    public static LayoutRecyclerBinding inflate(final LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, null, false);
    }

    public static LayoutRecyclerBinding bind(final View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
        // ClassCastException before any child is searched.
        final ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id tracks the current lookup so the throw below names the first missing view; for
        // example, it names net_error_vs when only the loading stub exists.
        int id = R.id.loading_vs;
        final ViewStub viewStub = (ViewStub) ViewFinder.find(view, id);
        if (viewStub != null) {
            id = R.id.net_error_vs;
            final ViewStub viewStub2 = (ViewStub) ViewFinder.find(view, id);
            if (viewStub2 != null) {
                id = R.id.recycler;
                final RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, id);
                if (recyclerView != null) {
                    id = R.id.title_layout;
                    final View titleLayoutView = ViewFinder.find(view, id);
                    if (titleLayoutView != null) {
                        return new LayoutRecyclerBinding(constraintLayout, constraintLayout, viewStub, viewStub2, recyclerView, TitleBarBinding.bind(titleLayoutView));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutRecyclerBinding inflateInternal(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Always inflated detached so bind sees the layout root. When attachToParent is true, viewGroup must be
        // non-null and gets the view added afterwards.
        final View inflate = layoutInflater.inflate(R.layout.layout_recycler, viewGroup, false);
        if (attachToParent) {
            // The view is attached before bind, so if bind fails, the view remains in viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
