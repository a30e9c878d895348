/*
 * Inflates float_overlay_look_up_pron, or wraps a view already inflated, and holds its
 * LinearLayout root with the title text and the play control. bind finds each child by id and
 * throws at once when one is absent, so a binding made by bind has both views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;

/**
 * View binding of float_overlay_look_up_pron: one pronunciation of a looked-up word (label and play button).
 */
public final class FloatOverlayLookUpPronBinding implements Binding {

    public final LinearLayout root;

    public final TextView title;

    public final HiAudioPlayAnimLayout proPlay;

    /**
     * Public, so a caller can build one without bind, and then nothing checks the views for null.
     */
    public FloatOverlayLookUpPronBinding(LinearLayout root, TextView title, HiAudioPlayAnimLayout proPlay) {
        this.root = root;
        this.title = title;
        this.proPlay = proPlay;
    }

    public static FloatOverlayLookUpPronBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FloatOverlayLookUpPronBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.float_overlay_look_up_pron, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * title is looked up before pro_play, so when both are missing the exception names title;
     * getResourceName gives the id in package:type/entry form.
     */
    public static FloatOverlayLookUpPronBinding bind(View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
        }
        HiAudioPlayAnimLayout proPlay = rootView.findViewById(R.id.pro_play);
        if (proPlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pro_play)));
        }
        return new FloatOverlayLookUpPronBinding((LinearLayout) rootView, title, proPlay);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
