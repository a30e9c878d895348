/*
 * Holds typed references to the seven child views of the notification tip dialog layout plus its
 * FrameLayout root. Both inflate overloads inflate the layout and hand the root to bind, which
 * looks up each required child by id and builds the holder; the one-argument overload passes a
 * null parent and false. A missing child stops binding with an exception naming that child's id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.translatf.R;

public final class NotificationTipDialogBinding implements Binding {

    /**
     * The inflated layout root, returned unchanged by getRoot.
     */
    public final FrameLayout rootView;

    public final View bg;

    public final TextView btn;

    public final ImageView close;

    public final View closeClick;

    public final TextView desc;

    public final ImageView icon;

    public final TextView title;

    public NotificationTipDialogBinding(FrameLayout rootView, View bg, TextView btn,
            ImageView close, View closeClick, TextView desc, ImageView icon,
            TextView title) {
        this.rootView = rootView;
        this.bg = bg;
        this.btn = btn;
        this.close = close;
        this.closeClick = closeClick;
        this.desc = desc;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static NotificationTipDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationTipDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false and adding the view by hand makes inflate return the
        // layout's own root rather than the parent, so bind gets the right view; attachToRoot true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_notification_tip_dialog, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationTipDialogBinding bind(View rootView) {
        // id always holds the last id looked up, and the nested checks stop at the first null, so
        // the exception names the first missing child; for instance, if btn is absent, id is still
        // R.id.btn when the chain ends.
        int id;
        id = R.id.bg;
        View bg = ViewLookup.findChildViewById(rootView, id);
        if (bg != null) {
            id = R.id.btn;
            TextView btn = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (btn != null) {
                id = R.id.close;
                ImageView close = (ImageView) ViewLookup.findChildViewById(rootView, id);
                if (close != null) {
                    id = R.id.close_click;
                    View closeClick = ViewLookup.findChildViewById(rootView, id);
                    if (closeClick != null) {
                        id = R.id.desc;
                        TextView desc = (TextView) ViewLookup.findChildViewById(rootView, id);
                        if (desc != null) {
                            id = R.id.icon;
                            ImageView icon = (ImageView) ViewLookup.findChildViewById(rootView, id);
                            if (icon != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewLookup.findChildViewById(rootView, id);
                                if (title != null) {
                                    // The root is cast to FrameLayout, so a layout whose root is
                                    // another type fails here with ClassCastException.
                                    return new NotificationTipDialogBinding((FrameLayout) rootView, bg, btn, close, closeClick, desc, icon, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
