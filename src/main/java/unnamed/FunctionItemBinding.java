/*
 * Binds the camera function item layout. bind() finds the icon, the animation and the name under
 * the given view, checks each one, and wraps them with that view as root; inflate() supplies the
 * view from R.layout.function_item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;

import com.lormetia.translatf.R;

/**
 * A camera function item: its icon (or the play animation while it is active) and its name; the
 * root is the container whose background shows the checked state.
 */
public final class FunctionItemBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final LinearLayout container;
    public final ImageView icon;
    public final HiAudioPlayAnimLayout animationView;
    public final TextView nameText;

    public FunctionItemBinding(LinearLayout root, ImageView icon, HiAudioPlayAnimLayout animationView, TextView nameText) {
        this.root = root;
        // The same reference as root, so setting the checked background through either field
        // changes one view.
        this.container = root;
        this.icon = icon;
        this.animationView = animationView;
        this.nameText = nameText;
    }

    public static FunctionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so the parent only supplies layout params. Adding the view to parent
     * when attachToParent is true needs a non-null parent.
     */
    public static FunctionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.function_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FunctionItemBinding bind(View view) {
        // Reused for each lookup so the exception message names the id being searched when a child
        // is missing, for example function_animation when only the icon was found.
        int viewId;
        viewId = R.id.function_icon;
        ImageView icon = ViewFinder.findChildViewById(view, viewId);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.function_animation;
        HiAudioPlayAnimLayout animationView = ViewFinder.findChildViewById(view, viewId);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.function_name;
        TextView nameText = ViewFinder.findChildViewById(view, viewId);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The cast fails with ClassCastException unless the item's root is a LinearLayout.
        return new FunctionItemBinding((LinearLayout) view, icon, animationView, nameText);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
