/*
 * Inflates or wraps the call screen's layout. Both inflate overloads end in bind, which looks up
 * the bottom spacer and pairs it with the root; a missing spacer throws a NullPointerException
 * naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lormetia.translatf.R;

/**
 * The call screen: the container of the calling fragment and a spacer above the navigation bar.
 */
public final class ActivityVoipCallingBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final View vBottom;

    public ActivityVoipCallingBinding(LinearLayout root, View vBottom) {
        this.root = root;
        this.vBottom = vBottom;
    }

    public static ActivityVoipCallingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVoipCallingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes this return the layout's own root rather than the parent, so
        // bind always receives that root.
        View view = inflater.inflate(R.layout.activity_voip_calling, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityVoipCallingBinding bind(View view) {
        int viewId;
        viewId = R.id.v_bottom;
        View vBottom = ViewFinder.findChildViewById(view, viewId);
        if (vBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The root view must be the layout's LinearLayout, or this cast fails.
        return new ActivityVoipCallingBinding((LinearLayout) view, vBottom);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
