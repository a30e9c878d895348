/*
 * Holds the views of one device_choose_item row. inflate creates the row from the layout and bind
 * finds the icon, title, subtitle and bottom divider by id. Each lookup must succeed, or binding
 * throws naming the absent view, so the fields are never null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of device_choose_item: one recording device in the picker (icon, name, hint, divider).
 */
public final class DeviceChooseItemBinding implements Binding {

    public final LinearLayout root;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public final View bottomDivide;

    public DeviceChooseItemBinding(LinearLayout root, ImageView icon, TextView title, TextView subtitle, View bottomDivide) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.bottomDivide = bottomDivide;
    }

    public static DeviceChooseItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DeviceChooseItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent only for its layout params; the explicit addView does the
        // attaching, and with a null parent attachToParent must be false.
        View root = inflater.inflate(R.layout.device_choose_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeviceChooseItemBinding bind(View rootView) {
        ImageView icon = rootView.findViewById(R.id.icon);
        if (icon == null) {
            // Fails at bind time rather than later at first use, with the id's resource name in
            // the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
        }
        TextView subtitle = rootView.findViewById(R.id.subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle)));
        }
        View bottomDivide = rootView.findViewById(R.id.bottom_divide);
        if (bottomDivide == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottom_divide)));
        }
        // The row root is cast to LinearLayout, so the layout's top element has to stay one.
        return new DeviceChooseItemBinding((LinearLayout) rootView, icon, title, subtitle, bottomDivide);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
