/*
 * Inflates floating_error, or wraps a root inflated elsewhere, and keeps its LinearLayout root
 * with the close and icon images and the message and retry texts. bind resolves the four children
 * by id in a fixed order and throws NullPointerException for the first absent one, so the layout
 * must keep every id this class reads.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of floating_error: the floating box's error card (icon, message, retry and close).
 */
public final class FloatingErrorBinding implements Binding {

    public final LinearLayout root;

    public final ImageView imgClose;

    public final ImageView iconView;

    public final TextView messageText;

    public final TextView tvRetry;

    /**
     * Arguments are positional and two pairs share a type, so swapping imgClose and iconView, or
     * messageText and tvRetry, still compiles and binds the wrong views.
     */
    public FloatingErrorBinding(LinearLayout root, ImageView imgClose, ImageView iconView, TextView messageText, TextView tvRetry) {
        this.root = root;
        this.imgClose = imgClose;
        this.iconView = iconView;
        this.messageText = messageText;
        this.tvRetry = tvRetry;
    }

    public static FloatingErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and added to parent only when attachToParent is true, which
     * needs a non-null parent.
     */
    public static FloatingErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.floating_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if a layout lacks message_text, the two image lookups succeed and the third throws
     * with that id's resource name; tv_retry is then never searched.
     */
    public static FloatingErrorBinding bind(View rootView) {
        ImageView imgClose = rootView.findViewById(R.id.img_close);
        if (imgClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.img_close)));
        }
        ImageView iconView = rootView.findViewById(R.id.icon_view);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon_view)));
        }
        TextView messageText = rootView.findViewById(R.id.message_text);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.message_text)));
        }
        TextView tvRetry = rootView.findViewById(R.id.tv_retry);
        if (tvRetry == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_retry)));
        }
        return new FloatingErrorBinding((LinearLayout) rootView, imgClose, iconView, messageText, tvRetry);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
