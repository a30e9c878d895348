/*
 * Wraps one inflated chat history row and holds direct references to its views. Callers get a
 * binding either by inflating the row layout through `inflate` or by passing an existing row root
 * to `bind`. Both paths end in `bind`, which looks up each required child view and throws if any
 * is absent, so a constructed binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ChatHistoryItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View bSpace;
    /**
     * Refers to the same ConstraintLayout object as rootView, because `bind` passes the root into
     * both constructor slots.
     */
    public final ConstraintLayout rootLayout;
    public final TextView source_text;
    public final TextView target_text;
    public final View v_line;

    public ChatHistoryItemBinding(ConstraintLayout rootView, View bSpace, ConstraintLayout rootLayout, TextView source_text, TextView target_text, View v_line) {
        this.rootView = rootView;
        this.bSpace = bSpace;
        this.rootLayout = rootLayout;
        this.source_text = source_text;
        this.target_text = target_text;
        this.v_line = v_line;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ChatHistoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always given false for attaching, and the view is then added by hand, so the
     * layout params still come from `parent`. When `attachToRoot` is true, `parent` must be
     * non-null.
     */
    public static ChatHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.item_chat_history, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatHistoryItemBinding bind(View rootView) {
        // `id` always holds the id of the lookup now under way, so when a lookup fails the
        // exception names that view, for example `source_text` when `bSpace` was found but
        // `source_text` was not.
        int id = R.id.bSpace;
        View bSpace = ViewBindings.findChildViewById(rootView, R.id.bSpace);
        if (bSpace != null) {
            // The root must be a ConstraintLayout, or this cast throws ClassCastException before
            // the remaining lookups run.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.source_text;
            TextView source_text = (TextView) ViewBindings.findChildViewById(rootView, R.id.source_text);
            if (source_text != null) {
                id = R.id.target_text;
                TextView target_text = (TextView) ViewBindings.findChildViewById(rootView, R.id.target_text);
                if (target_text != null) {
                    id = R.id.v_line;
                    View v_line = ViewBindings.findChildViewById(rootView, R.id.v_line);
                    if (v_line != null) {
                        return new ChatHistoryItemBinding(root, bSpace, root, source_text, target_text, v_line);
                    }
                }
            }
        }
        // `getResourceName` returns the full "package:type/entry" form of the id that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
