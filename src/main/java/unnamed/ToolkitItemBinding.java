/*
 * Binds the toolkit card layout to typed fields for its container, icon, title and two buttons.
 * inflate creates the card unattached, adds it to the parent when asked, and passes the root to
 * bind. bind looks up the five children in order through nested checks. The first absent child
 * ends the chain, and the NullPointerException names it because id holds the last id tried.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translatf.R;

/** The toolkit card of the conversation list (layout item_toolkit). */
public final class ToolkitItemBinding implements Binding {
    public final LinearLayout root;

    public final ConstraintLayout toolkitContainer;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView fileButton;

    public final TextView recommendButton;

    /**
     * The constructor is public, so a caller can assemble a binding from views it already holds,
     * skipping the id checks in bind.
     */
    public ToolkitItemBinding(LinearLayout root, ConstraintLayout toolkitContainer, ImageView iconView, TextView titleView, TextView fileButton, TextView recommendButton) {
        this.root = root;
        this.toolkitContainer = toolkitContainer;
        this.iconView = iconView;
        this.titleView = titleView;
        this.fileButton = fileButton;
        this.recommendButton = recommendButton;
    }

    public static ToolkitItemBinding bind(View rootView) {
        int id = R.id.toolkit_container;
        ConstraintLayout toolkitContainer = ViewBindings.findChildViewById(rootView, id);
        if (toolkitContainer != null) {
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = R.id.title_view;
                TextView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = R.id.file_button;
                    TextView fileButton = ViewBindings.findChildViewById(rootView, id);
                    if (fileButton != null) {
                        id = R.id.recommend_button;
                        TextView recommendButton = ViewBindings.findChildViewById(rootView, id);
                        if (recommendButton != null) {
                            // The root is cast to LinearLayout to match getRoot's type; a root of
                            // another type fails here with a ClassCastException.
                            return new ToolkitItemBinding((LinearLayout) rootView, toolkitContainer, iconView, titleView, fileButton, recommendButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static ToolkitItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true the parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.item_toolkit, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
