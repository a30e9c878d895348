/*
 * Holds the views of the lc_error_item row: its LinearLayout root, the error icon and the error
 * message. Inflation always goes through bind, so each field of a returned binding refers to a
 * view found in the inflated tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of lc_error_item: a live caption error row (icon and message).
 */
public final class ErrorBinding implements Binding {

    public final LinearLayout root;

    public final ImageView errorIcon;

    public final TextView errorText;

    public ErrorBinding(LinearLayout root, ImageView errorIcon, TextView errorText) {
        this.root = root;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
    }

    public static ErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lc_error_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks error_icon before error_text. The first id not found is thrown as a
     * NullPointerException whose message ends with that id's full resource name. The root is then
     * cast to LinearLayout, which fails if the layout root is of another type.
     */
    public static ErrorBinding bind(View rootView) {
        ImageView errorIcon = rootView.findViewById(R.id.error_icon);
        if (errorIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.error_icon)));
        }
        TextView errorText = rootView.findViewById(R.id.error_text);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.error_text)));
        }
        return new ErrorBinding((LinearLayout) rootView, errorIcon, errorText);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
