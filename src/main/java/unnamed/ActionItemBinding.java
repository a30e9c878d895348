/*
 * Binds the action_item layout: inflate creates the row view and bind looks up its single time
 * text, returning an object that holds the root and that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * View binding of action_item: a list row showing a date or section time.
 */
public final class ActionItemBinding implements ViewBinding2 {

    public final FrameLayout root;

    public final TextView tvTime;

    public ActionItemBinding(FrameLayout root, TextView tvTime) {
        this.root = root;
        this.tvTime = tvTime;
    }

    public static ActionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand afterwards, so attachToParent true needs
        // a non-null parent; the one-argument inflate never attaches it.
        View root = inflater.inflate(R.layout.action_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionItemBinding bind(View rootView) {
        // A missing tv_time fails here with its resource name; the root cast below throws
        // ClassCastException if the layout's root is not a FrameLayout.
        TextView tvTime = rootView.findViewById(R.id.tv_time);
        if (tvTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_time)));
        }
        return new ActionItemBinding((FrameLayout) rootView, tvTime);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
