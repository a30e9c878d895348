/*
 * Holds the two views of item_ai_chat_user_message, made by inflating the layout or by binding an
 * inflated root, which must be a LinearLayout. bind builds the binding only when both children are
 * found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of item_ai_chat_user_message: the user's question and its resend button.
 */
public final class UserMessageBinding implements ViewBinding2 {
    public final LinearLayout rootView;
    public final TextView content;
    public final FrameLayout flReSend;

    private UserMessageBinding(LinearLayout rootView, TextView content, FrameLayout flReSend) {
        this.rootView = rootView;
        this.content = content;
        this.flReSend = flReSend;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates against parent for its layout params without attaching, then attaches by hand if
     * asked.
     */
    public static UserMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.item_ai_chat_user_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserMessageBinding bind(View rootView) {
        // id is reassigned before each lookup, so when content is present but fl_reSend is not,
        // the exception names fl_reSend; when content is missing the second lookup never runs.
        int id = ViewIds3.content;
        TextView content = (TextView) ViewFinder.findChildViewById(rootView, id);
        if (content != null) {
            id = ViewIds3.fl_reSend;
            FrameLayout flReSend = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (flReSend != null) {
                return new UserMessageBinding((LinearLayout) rootView, content, flReSend);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
