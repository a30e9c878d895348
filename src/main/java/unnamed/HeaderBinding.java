/*
 * Wraps the inflated speaker-list header root and looks up no child views. The constructor is
 * private, so inflate is the only way to get an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/** View binding of layout input_speaker_header_layout, the title row above the speaker list. */
public final class HeaderBinding implements ViewBinding {
    private final View rootView;

    private HeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached still lets parent shape the root's layout params; attaching
        // afterwards requires a non-null parent.
        View root = inflater.inflate(ResourceIds.input_speaker_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HeaderBinding(root);
    }
}
