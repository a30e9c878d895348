/*
 * Holds the views of one device_guide page. inflate creates the page and bind finds its icon,
 * title and description by id. A lookup that fails throws at once, so callers can set these views
 * without null checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of device_guide: one page of the earphone guide (icon, title, description).
 */
public final class DeviceGuideBinding implements Binding {

    public final LinearLayout root;

    public final ImageView icon;

    public final TextView title;

    public final TextView desc;

    public DeviceGuideBinding(LinearLayout root, ImageView icon, TextView title, TextView desc) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
    }

    public static DeviceGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DeviceGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent even though attaching is done by hand just after.
        View root = inflater.inflate(R.layout.device_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeviceGuideBinding bind(View rootView) {
        ImageView icon = rootView.findViewById(R.id.icon);
        if (icon == null) {
            // The missing id is named by its resource name in the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
        }
        TextView desc = rootView.findViewById(R.id.desc);
        if (desc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.desc)));
        }
        // Relies on the layout's root being a LinearLayout; another root type makes the cast
        // throw.
        return new DeviceGuideBinding((LinearLayout) rootView, icon, title, desc);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
