package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * View binding of item_chat_history: a history entry of the speech-to-text chat.
 */
public final class ItemChatHistoryBinding implements Binding {

    public final FrameLayout root;

    public final LinearLayout rootLayout;

    public ItemChatHistoryBinding(FrameLayout root, LinearLayout rootLayout) {
        this.root = root;
        this.rootLayout = rootLayout;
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
        LinearLayout rootLayout = rootView.findViewById(R.id.root_layout);
        if (rootLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.root_layout)));
        }
        return new ItemChatHistoryBinding((FrameLayout) rootView, rootLayout);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
