/*
 * Binds dialog_history_operation: a top view and an included content sheet. bind finds both by id,
 * throws when either is absent, and has HistoryOperationContentBinding bind the sheet's own
 * children. The nested binding is kept in content for the caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * View binding of dialog_history_operation: the dimmed area above the options sheet and the sheet.
 */
public final class DialogHistoryOperationBinding implements Binding {

    public final LinearLayout root;

    public final View top;

    public final HistoryOperationContentBinding content;

    public DialogHistoryOperationBinding(LinearLayout root, View top, HistoryOperationContentBinding content) {
        this.root = root;
        this.top = top;
        this.content = content;
    }

    public static DialogHistoryOperationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogHistoryOperationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; attaching happens by the explicit addView.
        View root = inflater.inflate(R.layout.dialog_history_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogHistoryOperationBinding bind(View rootView) {
        View top = rootView.findViewById(R.id.top);
        if (top == null) {
            // Fails at once, naming the missing id by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.top)));
        }
        View contentView = rootView.findViewById(R.id.content);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
        }
        // The included sheet's children are looked up by its own binding, which may throw for its
        // own missing views.
        HistoryOperationContentBinding content = HistoryOperationContentBinding.bind(contentView);
        // The root must be a LinearLayout for this cast.
        return new DialogHistoryOperationBinding((LinearLayout) rootView, top, content);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
