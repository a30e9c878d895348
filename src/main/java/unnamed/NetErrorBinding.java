/*
 * inflate inflates view_net_error and passes its root to bind. bind finds container, retry and
 * tv_tips in that order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.view_net_error: the network error card with its tip and retry button.
 */
public final class NetErrorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final TextView retry;
    public final TextView tvTips;

    public NetErrorBinding(ConstraintLayout rootView, ConstraintLayout container, TextView retry, TextView tvTips) {
        this.rootView = rootView;
        this.container = container;
        this.retry = retry;
        this.tvTips = tvTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached so the layout root, not the parent, reaches bind; attachToParent true
     * needs a non-null parent.
     */
    public static NetErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_net_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NetErrorBinding bind(View rootView) {
        // id is reassigned before each lookup, so it always holds the id last tried. For example,
        // if container and retry are found but tv_tips is not, the error names tv_tips.
        int id = R.id.container;
        ConstraintLayout container = ViewFinder.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.retry;
            TextView retry = ViewFinder.findChildViewById(rootView, id);
            if (retry != null) {
                id = R.id.tv_tips;
                TextView tvTips = ViewFinder.findChildViewById(rootView, id);
                if (tvTips != null) {
                    // The root is cast to ConstraintLayout; a root of another type throws
                    // ClassCastException.
                    return new NetErrorBinding((ConstraintLayout) rootView, container, retry, tvTips);
                }
            }
        }
        // Reached only when a lookup came back null; the message carries the full resource name of
        // that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
