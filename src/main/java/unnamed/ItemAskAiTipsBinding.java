/*
 * Wraps the item_ask_ai_tips layout's LinearLayout root and its three required children as typed
 * fields. inflate always inflates the view detached, adds it to parent only on request, and then
 * calls bind. bind checks the container, the flag image and the title in that order. It throws a
 * NullPointerException naming the first ID it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemAskAiTipsBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final ConstraintLayout container;
    public final ImageView flagView;
    public final TextView titleView;

    public ItemAskAiTipsBinding(
            LinearLayout root,
            ConstraintLayout container,
            ImageView flagView,
            TextView titleView
    ) {
        this.root = root;
        this.container = container;
        this.flagView = flagView;
        this.titleView = titleView;
    }

    public static ItemAskAiTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * viewId is updated before each lookup, so on failure it holds the ID that returned null.
     */
    public static ItemAskAiTipsBinding bind(View view) {
        int viewId = ViewIds3.container;
        ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(view, viewId);
        if (container != null) {
            viewId = ViewIds3.iv_flag;
            ImageView flagView = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (flagView != null) {
                viewId = ViewIds3.tv_title;
                TextView titleView = (TextView) ViewFinder.findChildViewById(view, viewId);
                if (titleView != null) {
                    return new ItemAskAiTipsBinding((LinearLayout) view, container, flagView, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static ItemAskAiTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here; addView below does the attaching
        // and needs a non-null parent.
        View view = inflater.inflate(ResourceIds.item_ask_ai_tips, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
