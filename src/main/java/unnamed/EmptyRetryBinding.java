/*
 * Holds the views of the empty_retry layout: the FrameLayout root, the content LinearLayout and
 * the retry TextView. Both inflate overloads end in bind, which looks each child up by id and
 * throws at once when one is absent, so a binding it returns never has a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of empty_retry: the empty-list notice with its retry button.
 */
public final class EmptyRetryBinding implements Binding {

    public final FrameLayout root;

    public final LinearLayout content;

    public final TextView retry;

    public EmptyRetryBinding(FrameLayout root, LinearLayout content, TextView retry) {
        this.root = root;
        this.content = content;
        this.retry = retry;
    }

    public static EmptyRetryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with the parent so the root gets that parent's layout params, but never attaches
     * there. The root is added to the parent only when attachToParent is true, and then parent
     * must not be null.
     */
    public static EmptyRetryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmptyRetryBinding bind(View rootView) {
        LinearLayout content = rootView.findViewById(R.id.content);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
        }
        TextView retry = rootView.findViewById(R.id.retry);
        if (retry == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.retry)));
        }
        return new EmptyRetryBinding((FrameLayout) rootView, content, retry);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
