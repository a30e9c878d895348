/*
 * Wraps the dialog_content root, a FrameLayout with no child views looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * View binding of dialog_content: the content of the settings dialog.
 */
public final class DialogContentBinding implements Binding {

    public final FrameLayout root;

    public DialogContentBinding(FrameLayout root) {
        this.root = root;
    }

    public static DialogContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is the explicit addView.
        View root = inflater.inflate(R.layout.dialog_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogContentBinding bind(View rootView) {
        // Nothing to look up; a root that is not a FrameLayout makes the cast throw.
        return new DialogContentBinding((FrameLayout) rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
