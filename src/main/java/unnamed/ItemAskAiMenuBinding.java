/*
 * Typed view holder for one ask-AI menu item layout: an icon and a name label under a
 * ConstraintLayout root. inflate builds the layout, attaches it when asked, and passes it to bind,
 * which requires both children by ID before it constructs the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemAskAiMenuBinding implements Binding {

    public final ImageView icon;

    public final TextView nameText;

    public final ConstraintLayout root;

    public ItemAskAiMenuBinding(ConstraintLayout root, ImageView icon, TextView nameText) {
        this.root = root;
        this.icon = icon;
        this.nameText = nameText;
    }

    public static ItemAskAiMenuBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the item is returned detached and without layout params derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static ItemAskAiMenuBinding bind(View rootView) {
        int id = ViewIds3.iv_icon;
        ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds3.tv_name;
            TextView nameText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (nameText != null) {
                // Both lookups succeeded; the cast requires the layout root to be a
                // ConstraintLayout.
                return new ItemAskAiMenuBinding((ConstraintLayout) rootView, icon, nameText);
            }
        }
        // id names the first ID whose lookup came back null, so the message points at the missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemAskAiMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so the returned root is the item itself rather
        // than parent; attachToParent true needs a non-null parent.
        View root = inflater.inflate(ResourceIds.item_ask_ai_menu_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
