/*
 * Binds the item_explore_set layout, whose LinearLayout root holds eight required children: four
 * LinearLayouts, three TextViews and a SwitchCompat. inflate builds the layout and gives its root
 * to bind. bind finds each child with findViewById in field order and throws a
 * NullPointerException with the resource name of the first missing id. The constructor only stores
 * the views, and getRoot returns the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * View binding of item_explore_set: the explore page's settings card (languages, on-device recognition switch, more).
 */
public final class ItemExploreSetBinding implements Binding {

    /**
     * root and viewCard are different views: root is the view handed to bind, while viewCard is a
     * child found by R.id.view_card.
     */
    public final LinearLayout root;

    public final LinearLayout viewCard;

    public final LinearLayout viewLan;

    public final TextView tvLan;

    public final TextView tvMore;

    public final LinearLayout gpUnlimit;

    public final LinearLayout layoutOnDevice;

    /**
     * Only a reference to the SwitchCompat; this binding sets no checked state or listener on it.
     */
    public final SwitchCompat switchOnDevice;

    public final TextView tvDeviceTip;

    /**
     * Argument order must match the call in bind. Seven parameters are LinearLayout or TextView,
     * so swapping two would still compile.
     */
    public ItemExploreSetBinding(LinearLayout root, LinearLayout viewCard, LinearLayout viewLan, TextView tvLan, TextView tvMore, LinearLayout gpUnlimit, LinearLayout layoutOnDevice, SwitchCompat switchOnDevice, TextView tvDeviceTip) {
        this.root = root;
        this.viewCard = viewCard;
        this.viewLan = viewLan;
        this.tvLan = tvLan;
        this.tvMore = tvMore;
        this.gpUnlimit = gpUnlimit;
        this.layoutOnDevice = layoutOnDevice;
        this.switchOnDevice = switchOnDevice;
        this.tvDeviceTip = tvDeviceTip;
    }

    public static ItemExploreSetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. attachToRoot is false so the inflated
     * root, not the parent, is returned and bound.
     */
    public static ItemExploreSetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_explore_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants, so each child may sit at any depth. If
     * an id appears more than once, the lookup returns a single match.
     */
    public static ItemExploreSetBinding bind(View rootView) {
        LinearLayout viewCard = rootView.findViewById(R.id.view_card);
        if (viewCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_card)));
        }
        LinearLayout viewLan = rootView.findViewById(R.id.view_lan);
        if (viewLan == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_lan)));
        }
        TextView tvLan = rootView.findViewById(R.id.tv_lan);
        if (tvLan == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_lan)));
        }
        TextView tvMore = rootView.findViewById(R.id.tv_more);
        if (tvMore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_more)));
        }
        LinearLayout gpUnlimit = rootView.findViewById(R.id.gp_unlimit);
        if (gpUnlimit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.gp_unlimit)));
        }
        LinearLayout layoutOnDevice = rootView.findViewById(R.id.layout_on_device);
        if (layoutOnDevice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_on_device)));
        }
        SwitchCompat switchOnDevice = rootView.findViewById(R.id.switch_on_device);
        if (switchOnDevice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.switch_on_device)));
        }
        TextView tvDeviceTip = rootView.findViewById(R.id.tv_device_tip);
        if (tvDeviceTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_device_tip)));
        }
        // The cast to LinearLayout comes after all eight lookups, so a root of another type throws
        // ClassCastException only once every id has been found.
        return new ItemExploreSetBinding((LinearLayout) rootView, viewCard, viewLan, tvLan, tvMore, gpUnlimit, layoutOnDevice, switchOnDevice, tvDeviceTip);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
