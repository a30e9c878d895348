/*
 * Wraps the closing button row of a to-do list, whose layout is a single FrameLayout with no child
 * fields. inflate builds it from item_todo_button, and bind only casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * View binding of item_todo_button: the button row at the end of a to-do list.
 */
public final class ItemTodoButtonBinding implements Binding {

    public final FrameLayout root;

    public ItemTodoButtonBinding(FrameLayout root) {
        this.root = root;
    }

    public static ItemTodoButtonBinding inflate(LayoutInflater inflater) {
        // Without a parent the row comes back unattached, and attachToParent false keeps addView
        // from being called on null.
        return inflate(inflater, null, false);
    }

    public static ItemTodoButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_todo_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTodoButtonBinding bind(View rootView) {
        // A root that is not a FrameLayout makes this cast throw ClassCastException.
        return new ItemTodoButtonBinding((FrameLayout) rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
