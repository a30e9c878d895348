/*
 * Wraps the issue_type_item layout. inflate builds it, and bind checks for its one TextView,
 * spinnerText, throwing a NullPointerException with the id's resource name if it is absent; only
 * then does it cast the root to LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of issue_type_item: a feedback issue-type selector.
 */
public final class IssueTypeItemBinding implements Binding {

    public final LinearLayout root;

    public final TextView spinnerText;

    public IssueTypeItemBinding(LinearLayout root, TextView spinnerText) {
        this.root = root;
        this.spinnerText = spinnerText;
    }

    public static IssueTypeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. attachToRoot stays false so that the
     * inflated root, not the parent, reaches bind.
     */
    public static IssueTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.issue_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IssueTypeItemBinding bind(View rootView) {
        TextView spinnerText = rootView.findViewById(R.id.spinnerText);
        if (spinnerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.spinnerText)));
        }
        // The cast comes after the lookup, so a root that is not a LinearLayout throws
        // ClassCastException.
        return new IssueTypeItemBinding((LinearLayout) rootView, spinnerText);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
