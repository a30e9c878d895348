/*
 * Binds the item_header section header. inflate builds the layout, and bind finds the title
 * TextView through ViewFinder, throwing if it is absent. getRoot returns the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translatf.R;

/**
 * A section header of the language list: its title.
 */
public final class ItemHeaderBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final TextView tvTitle;

    public ItemHeaderBinding(LinearLayout root, TextView tvTitle) {
        this.root = root;
        this.tvTitle = tvTitle;
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static ItemHeaderBinding bind(View view) {
        int viewId;
        viewId = R.id.tv_header_title;
        TextView tvTitle = ViewFinder.findChildViewById(view, viewId);
        if (tvTitle == null) {
            // getResourceName turns the id into its package:type/name form, so the message shows
            // the layout id rather than a bare number.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        return new ItemHeaderBinding((LinearLayout) view, tvTitle);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
