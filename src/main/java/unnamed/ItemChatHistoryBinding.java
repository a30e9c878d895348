/*
 * Binds item_chat_history, whose FrameLayout root holds an action ImageView, a LinearLayout and
 * two TextViews. inflate creates the layout, and bind looks up the four children in a fixed order,
 * throwing a NullPointerException with the resource name of the first id it cannot find. The
 * constructor stores the views and sets bubbleLayout to the root itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of item_chat_history: a history entry of the speech-to-text chat. The root is also
 * the bubble, so its layout params are the list's.
 */
public final class ItemChatHistoryBinding implements Binding {

    public final FrameLayout root;

    public final ImageView actionButton;

    /**
     * Has no id and no constructor parameter: it is the same object as root.
     */
    public final FrameLayout bubbleLayout;

    /**
     * A separate LinearLayout found by R.id.root_layout, distinct from the root field.
     */
    public final LinearLayout rootLayout;

    public final TextView sourceText;

    public final TextView targetText;

    public ItemChatHistoryBinding(FrameLayout root, ImageView actionButton, LinearLayout rootLayout, TextView sourceText, TextView targetText) {
        this.root = root;
        this.actionButton = actionButton;
        this.bubbleLayout = root;
        this.rootLayout = rootLayout;
        this.sourceText = sourceText;
        this.targetText = targetText;
    }

    public static ItemChatHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChatHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChatHistoryBinding bind(View rootView) {
        // id is reassigned before each lookup, so when the nested checks fall through it holds the
        // id that returned null. For example, with action_button and root_layout present but
        // source_text absent, the message names source_text.
        int id = R.id.action_button;
        ImageView actionButton = rootView.findViewById(id);
        if (actionButton != null) {
            id = R.id.root_layout;
            LinearLayout rootLayout = rootView.findViewById(id);
            if (rootLayout != null) {
                id = R.id.source_text;
                TextView sourceText = rootView.findViewById(id);
                if (sourceText != null) {
                    id = R.id.target_text;
                    TextView targetText = rootView.findViewById(id);
                    if (targetText != null) {
                        return new ItemChatHistoryBinding((FrameLayout) rootView, actionButton, rootLayout, sourceText, targetText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
