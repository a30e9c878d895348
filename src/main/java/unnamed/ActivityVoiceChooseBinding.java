/*
 * Wraps the views of the activity_voice_choose layout in one object, with a typed field for each
 * view. Either inflate overload inflates the layout without attaching it, adds it to the parent
 * only when asked, and then hands the new view to bind. bind looks up each required child by ID in
 * a fixed order and builds the binding only when all seven are found; otherwise it throws and
 * names the ID that failed. The inflated root is cast to LinearLayout, so the layout's top element
 * must be one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ActivityVoiceChooseBinding implements ViewBinding2 {
    /**
     * Same object as the view passed to bind; getRoot returns it.
     */
    public final LinearLayout root;
    public final ImageView closeButton;
    public final ConstraintLayout container;
    public final TabLayout tabLayout;
    public final View topView;
    public final TextView titleView;
    public final View dividerView;
    public final ViewPager2 pager;

    public ActivityVoiceChooseBinding(
            LinearLayout root,
            ImageView closeButton,
            ConstraintLayout container,
            TabLayout tabLayout,
            View topView,
            TextView titleView,
            View dividerView,
            ViewPager2 pager
    ) {
        this.root = root;
        this.closeButton = closeButton;
        this.container = container;
        this.tabLayout = tabLayout;
        this.topView = topView;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.pager = pager;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
     */
    public static ActivityVoiceChooseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVoiceChooseBinding bind(View view) {
        // viewId is set before each lookup, so when a lookup returns null the exception below
        // reports that ID and not a later one.
        int viewId = ViewIds3.btn_close;
        ImageView closeButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
        if (closeButton != null) {
            viewId = ViewIds3.container;
            ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(view, viewId);
            if (container != null) {
                viewId = ViewIds3.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, viewId);
                if (tabLayout != null) {
                    viewId = ViewIds3.top;
                    View topView = ViewFinder.findChildViewById(view, viewId);
                    if (topView != null) {
                        viewId = ViewIds3.tv_title;
                        TextView titleView = (TextView) ViewFinder.findChildViewById(view, viewId);
                        if (titleView != null) {
                            viewId = ViewIds3.view_divider;
                            View dividerView = ViewFinder.findChildViewById(view, viewId);
                            if (dividerView != null) {
                                viewId = ViewIds3.view_pager;
                                ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(view, viewId);
                                if (pager != null) {
                                    return new ActivityVoiceChooseBinding(
                                            (LinearLayout) view,
                                            closeButton,
                                            container,
                                            tabLayout,
                                            topView,
                                            titleView,
                                            dividerView,
                                            pager
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // resource name for the message; a missing pager, for example, reports the view_pager ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static ActivityVoiceChooseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from parent without adding it. parent must be non-null when attachToParent is true,
        // since addView is called on it.
        View view = inflater.inflate(ResourceIds.activity_voice_choose, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
