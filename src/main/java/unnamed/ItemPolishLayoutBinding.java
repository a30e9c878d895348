/*
 * View binding for the item_polish_layout layout, whose root is a LinearLayout holding a title
 * TextView. inflate builds the view tree, adds it to a parent only when asked, and hands the root
 * to bind. bind looks up the title by id and throws a NullPointerException naming that id if it is
 * absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translatf.R;

public final class ItemPolishLayoutBinding implements ViewBinding2 {
    public final LinearLayout rootView;

    public final TextView tvTitle;

    public ItemPolishLayoutBinding(LinearLayout rootView, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPolishLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPolishLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params, and it
        // returns the layout root rather than parent. That root is what bind needs.
        View root = inflater.inflate(R.layout.item_polish_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPolishLayoutBinding bind(View rootView) {
        // Remembers the id of the missing view for the error message.
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewFinder.find(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemPolishLayoutBinding((LinearLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
