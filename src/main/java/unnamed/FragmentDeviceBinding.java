/*
 * Binds the fragment_device layout, whose children include a ViewPager2, four indicator views, two
 * ConstraintLayout Group helpers, a scan icon and a device RecyclerView. Every inflate path ends
 * in bind, which looks up nine IDs in declaration order and stops at the first one not found,
 * throwing a NullPointerException that names its resource. The resulting object only holds
 * references; state such as the current page or which group is visible lives in the views
 * themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View binding of fragment_device: the earphone page (guide pager with its indicators, scanning state and device list).
 */
public final class FragmentDeviceBinding implements Binding {

    public final ConstraintLayout root;

    public final ViewPager2 viewPager;

    /**
     * indicator1 to indicator4 are typed as plain View, so without a cast callers can change only
     * generic properties such as background or visibility.
     */
    public final View indicator1;

    public final View indicator2;

    public final View indicator3;

    public final View indicator4;

    /**
     * guideGroup and scanGroup are Group helpers; setting visibility on one applies it to every
     * view it references in the layout.
     */
    public final Group guideGroup;

    public final ImageView scanIcon;

    public final Group scanGroup;

    public final RecyclerView rvDeviceList;

    /**
     * No argument is checked here; bind is the path that guarantees all fields are non-null.
     */
    public FragmentDeviceBinding(ConstraintLayout root, ViewPager2 viewPager, View indicator1, View indicator2, View indicator3, View indicator4, Group guideGroup, ImageView scanIcon, Group scanGroup, RecyclerView rvDeviceList) {
        this.root = root;
        this.viewPager = viewPager;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.indicator4 = indicator4;
        this.guideGroup = guideGroup;
        this.scanIcon = scanIcon;
        this.scanGroup = scanGroup;
        this.rvDeviceList = rvDeviceList;
    }

    public static FragmentDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the layout's root instead of
     * parent; when attachToParent is true the root is added afterwards, so parent cannot be null
     * then.
     */
    public static FragmentDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: a layout missing indicator3 passes the view_pager, indicator1 and indicator2
     * lookups, then throws with indicator3's resource name and never reaches guide_group.
     */
    public static FragmentDeviceBinding bind(View rootView) {
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_pager)));
        }
        View indicator1 = rootView.findViewById(R.id.indicator1);
        if (indicator1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.indicator1)));
        }
        View indicator2 = rootView.findViewById(R.id.indicator2);
        if (indicator2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.indicator2)));
        }
        View indicator3 = rootView.findViewById(R.id.indicator3);
        if (indicator3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.indicator3)));
        }
        View indicator4 = rootView.findViewById(R.id.indicator4);
        if (indicator4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.indicator4)));
        }
        Group guideGroup = rootView.findViewById(R.id.guide_group);
        if (guideGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.guide_group)));
        }
        ImageView scanIcon = rootView.findViewById(R.id.scan_icon);
        if (scanIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scan_icon)));
        }
        Group scanGroup = rootView.findViewById(R.id.scan_group);
        if (scanGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scan_group)));
        }
        RecyclerView rvDeviceList = rootView.findViewById(R.id.rv_device_list);
        if (rvDeviceList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_device_list)));
        }
        // The root is cast to ConstraintLayout, so a layout with a different root element fails
        // here with ClassCastException.
        return new FragmentDeviceBinding((ConstraintLayout) rootView, viewPager, indicator1, indicator2, indicator3, indicator4, guideGroup, scanIcon, scanGroup, rvDeviceList);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
