/*
 * Binds a device pop-up layout with a divider line and delete and disconnect labels under a
 * LinearLayout root. inflate creates the pop-up detached, adds it to parent when asked, and then
 * calls bind. bind looks up the three children in order and either builds the binding or throws,
 * naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PopDeviceBinding implements Binding {

    public final TextView deleteText;

    public final TextView disconnectText;

    public final View line;

    public final LinearLayout root;

    public PopDeviceBinding(LinearLayout root, View line, TextView deleteText, TextView disconnectText) {
        this.root = root;
        this.line = line;
        this.deleteText = deleteText;
        this.disconnectText = disconnectText;
    }

    public static PopDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopDeviceBinding bind(View rootView) {
        // i always holds the ID currently being looked up, so after a failed lookup it still names
        // that view for the exception.
        int i = ViewIds2.line;
        View line = ViewFinder.findChildViewById(rootView, i);
        if (line != null) {
            i = ViewIds2.tv_delete;
            TextView deleteText = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (deleteText != null) {
                i = ViewIds2.tv_disconnect;
                TextView disconnectText = (TextView) ViewFinder.findChildViewById(rootView, i);
                if (disconnectText != null) {
                    // The root must be a LinearLayout for this cast to succeed.
                    return new PopDeviceBinding((LinearLayout) rootView, line, deleteText, disconnectText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static PopDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the root, not parent, is returned and passed to bind.
        View root = inflater.inflate(LayoutIds2.pop_device_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
