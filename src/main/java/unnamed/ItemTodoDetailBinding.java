/*
 * Binds one to-do row: its root LinearLayout, check box, content and summary texts, and divider.
 * Either inflate builds the row from item_todo_detail and passes it to bind. bind looks up each
 * child in turn and builds a binding only when all four exist.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of item_todo_detail: a to-do row with its check box, content, summary and divider.
 */
public final class ItemTodoDetailBinding implements Binding {

    public final LinearLayout root;

    public final CheckBox checkBox;

    public final TextView contentText;

    public final TextView summaryText;

    public final View divider;

    public ItemTodoDetailBinding(LinearLayout root, CheckBox checkBox, TextView contentText, TextView summaryText, View divider) {
        this.root = root;
        this.checkBox = checkBox;
        this.contentText = contentText;
        this.summaryText = summaryText;
        this.divider = divider;
    }

    /**
     * Uses a null parent and no attaching, so the row's layout params are left to whoever adds it.
     */
    public static ItemTodoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTodoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_todo_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in field order and stop at the first gap, so the message names only that view. If
     * the check box is found but content_text is not, the NullPointerException carries
     * content_text's resource name, and summary_text and divider are never looked up.
     */
    public static ItemTodoDetailBinding bind(View rootView) {
        CheckBox checkBox = rootView.findViewById(R.id.check_box);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.check_box)));
        }
        TextView contentText = rootView.findViewById(R.id.content_text);
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content_text)));
        }
        TextView summaryText = rootView.findViewById(R.id.summary_text);
        if (summaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.summary_text)));
        }
        View divider = rootView.findViewById(R.id.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.divider)));
        }
        // All four children are non-null here, but the root must still be a LinearLayout for this
        // cast.
        return new ItemTodoDetailBinding((LinearLayout) rootView, checkBox, contentText, summaryText, divider);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
