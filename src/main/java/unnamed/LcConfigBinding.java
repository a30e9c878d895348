/*
 * Inflates the live caption settings sheet and keeps its dismiss area, close view and settings
 * list. inflate adds the root to the parent only when asked, then hands it to bind, which builds
 * the binding from lookups by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of lc_config: the live caption's settings sheet.
 */
public final class LcConfigBinding implements Binding {

    public final FrameLayout root;

    public final View dismissView;

    public final View closeView;

    public final RecyclerView recyclerView;

    private LcConfigBinding(FrameLayout root, View dismissView, View closeView, RecyclerView recyclerView) {
        this.root = root;
        this.dismissView = dismissView;
        this.closeView = closeView;
        this.recyclerView = recyclerView;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    public static LcConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lc_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup result is checked here, so whatever the lookup gives for a missing view goes
     * straight into its field. The root must be a FrameLayout or the cast throws.
     */
    public static LcConfigBinding bind(View rootView) {
        return new LcConfigBinding((FrameLayout) rootView,
                ViewFinder.findChildViewById(rootView, R.id.dismiss_view),
                ViewFinder.findChildViewById(rootView, R.id.close_view),
                ViewFinder.findChildViewById(rootView, R.id.recycler_view));
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
