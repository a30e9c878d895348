/*
 * View binding for an item whose FrameLayout root holds one TextView found by the tv_order ID.
 * Both inflate overloads funnel into bind, which throws when that child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class ItemAiOrderBinding implements ViewBinding2 {
    public final FrameLayout rootView;
    public final FrameLayout frameLayout;
    public final TextView tvOrder;

    public ItemAiOrderBinding(FrameLayout rootView, FrameLayout frameLayout, TextView tvOrder) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.tvOrder = tvOrder;
    }

    public static ItemAiOrderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates detached and adds the view itself when asked, so viewGroup must be non-null
     * when attachToParent is true.
     */
    public static ItemAiOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(ResourceIds.item_ai_order, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ItemAiOrderBinding bind(View view) {
        // The root must be a FrameLayout; it fills both rootView and frameLayout.
        FrameLayout frameLayout = (FrameLayout) view;

        int id = ViewIds3.tv_order;

        TextView textView = (TextView) ViewFinder.findChildById(view, id);
        if (textView != null) {
            return new ItemAiOrderBinding(frameLayout, frameLayout, textView);
        }

        // A missing tv_order yields a NullPointerException naming the resource, rather than a
        // binding with a null field.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
