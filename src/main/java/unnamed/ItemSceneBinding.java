/*
 * Holds the three child views of one item_scene row so an adapter can fill them without lookups.
 * inflate builds the row and hands it to bind. bind finds icon, selected and title under the root,
 * and throws with the resource name of the first one that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

/**
 * View binding for the item_scene layout: one scene row with its cover, name and selected mark.
 */
public final class ItemSceneBinding implements Binding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final View selected;
    public final TextView title;

    public ItemSceneBinding(ConstraintLayout root, ImageView icon, View selected, TextView title) {
        this.root = root;
        this.icon = icon;
        this.selected = selected;
        this.title = title;
    }

    /**
     * The parent goes to the inflater only so the root's layout attributes are read against it.
     * Attaching is done separately by addView, so a null parent needs attachToParent false.
     */
    public static ItemSceneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_scene, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemSceneBinding bind(View view) {
        // id always holds the last id looked up, so a failed lookup is the one named. With icon
        // found but selected missing, id is R.id.selected when the message is built.
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewFinder.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.selected;
            View selected = ViewFinder.findChildViewById(view, id);
            if (selected != null) {
                id = R.id.title;
                TextView title = (TextView) ViewFinder.findChildViewById(view, id);
                if (title != null) {
                    // The root itself must be a ConstraintLayout, or this cast throws.
                    return new ItemSceneBinding((ConstraintLayout) view, icon, selected, title);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
