/*
 * Binds the item_history_entry layout. inflate builds it from R.layout and passes it to bind,
 * which finds the type image and the title by their R.id values and wraps them with the
 * LinearLayout root. A missing child stops bind with a NullPointerException naming that ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translatf.R;

public final class ItemHistoryEntryBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final ImageView typeImage;
    public final TextView titleView;

    public ItemHistoryEntryBinding(LinearLayout root, ImageView typeImage, TextView titleView) {
        this.root = root;
        this.typeImage = typeImage;
        this.titleView = titleView;
    }

    public static ItemHistoryEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lookups run image first, then title; if both are missing, only imgType is reported.
     */
    public static ItemHistoryEntryBinding bind(View view) {
        int viewId = R.id.imgType;
        ImageView typeImage = (ImageView) ViewFinder.findChildViewById(view, viewId);
        if (typeImage != null) {
            viewId = R.id.tv_title;
            TextView titleView = (TextView) ViewFinder.findChildViewById(view, viewId);
            if (titleView != null) {
                return new ItemHistoryEntryBinding((LinearLayout) view, typeImage, titleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static ItemHistoryEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; with attachToParent true, the parent must be non-null for addView.
        View view = inflater.inflate(R.layout.item_history_entry, parent, false);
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
