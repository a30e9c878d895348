/*
 * Binds the item_pron row. inflate builds the layout, and bind finds the title and the
 * HiAudioPlayAnimLayout through ViewFinder in that order, throwing on the first one missing.
 * getRoot returns the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;

import com.lormetia.translatf.R;

/**
 * A pronunciation row of the camera result: its title and the play animation.
 */
public final class ItemPronBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final TextView title;
    public final HiAudioPlayAnimLayout proPlay;

    /**
     * Public constructor that stores whatever it is given, without the null checks bind performs.
     */
    public ItemPronBinding(LinearLayout root, TextView title, HiAudioPlayAnimLayout proPlay) {
        this.root = root;
        this.title = title;
        this.proPlay = proPlay;
    }

    public static ItemPronBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPronBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.item_pron, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static ItemPronBinding bind(View view) {
        int viewId;
        viewId = R.id.tv_pron_title;
        TextView title = ViewFinder.findChildViewById(view, viewId);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // Reached only once the title is found, so a layout missing both views reports
        // tv_pron_title.
        viewId = R.id.pron_play;
        HiAudioPlayAnimLayout proPlay = ViewFinder.findChildViewById(view, viewId);
        if (proPlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The root cast throws ClassCastException if item_pron's top view is not a LinearLayout.
        return new ItemPronBinding((LinearLayout) view, title, proPlay);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
