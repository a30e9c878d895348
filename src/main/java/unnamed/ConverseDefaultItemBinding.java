/*
 * Gives the conversation list a binding whose only view is the converse_default_item root. The
 * root is inflated with the parent's layout params and added to the parent only when
 * attachToParent is true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetia.translatf.R;

/**
 * An empty row of the conversation list, for item types that have no view of their own.
 */
public final class ConverseDefaultItemBinding implements ViewBinding2 {
    public final FrameLayout root;

    public ConverseDefaultItemBinding(FrameLayout root) {
        this.root = root;
    }

    public static ConverseDefaultItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConverseDefaultItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.converse_default_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * No child lookups are made; the view passed in must be a FrameLayout or the cast throws.
     */
    public static ConverseDefaultItemBinding bind(View view) {
        return new ConverseDefaultItemBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
