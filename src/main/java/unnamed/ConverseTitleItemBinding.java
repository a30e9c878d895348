/*
 * View binding for a layout whose root is a single GradientTextView. The same view object is both
 * the root and the title, and every factory path ends in bind, which wraps an existing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.translate.ui.views.GradientTextView;
import com.lormetia.translatf.R;

public final class ConverseTitleItemBinding implements Binding {

    public final GradientTextView rootView;

    public final GradientTextView titleView;

    public ConverseTitleItemBinding(GradientTextView rootView, GradientTextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    public GradientTextView getRoot() {
        return this.rootView;
    }

    public static ConverseTitleItemBinding inflate(LayoutInflater inflater) {
        return createView(inflater, null, false);
    }

    /**
     * The root is cast straight to GradientTextView, so bind expects a view from the title layout.
     * A null view throws NullPointerException with the message "rootView".
     */
    public static ConverseTitleItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new java.lang.NullPointerException("rootView");
        }
        GradientTextView titleView = (GradientTextView) rootView;
        return new ConverseTitleItemBinding((GradientTextView) rootView, titleView);
    }

    public static ConverseTitleItemBinding createView(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The view is inflated unattached and added to parent only when attach is true.
        final View root = inflater.inflate(R.layout.item_converse_title, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
