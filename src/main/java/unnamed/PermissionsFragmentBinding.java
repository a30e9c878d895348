/*
 * View binding for the permissions_fragment layout. inflate loads the layout, and bind looks up
 * each required child by resource id and holds them all in one object with final fields. bind
 * checks the ids in a fixed order and stops at the first absent view, turning that id into a
 * resource name for the thrown exception. The root FrameLayout is stored twice, as root and as
 * container, because container is the root cast rather than a separate lookup. The one-argument
 * inflate delegates to the three-argument form with no parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;
import androidx.viewpager2.widget.ViewPager2;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.views.HiNestedScrollView;
import com.lormetia.translatf.R;

public final class PermissionsFragmentBinding implements ViewBinding2 {
    /**
     * Top view of the inflated layout; getRoot returns it.
     */
    public final FrameLayout root;

    public final GlassButton btnPermission;

    public final ImageView indicator1;

    public final ImageView indicator2;

    public final ImageView indicator3;

    public final ImageView indicator4;

    public final ImageView indicator5;

    public final Space ivBottom;

    public final Space ivMargin1;

    public final Space ivMargin2;

    /**
     * The same object as root, because bind passes the cast root view here instead of finding a
     * child.
     */
    public final FrameLayout container;

    public final HiNestedScrollView scrollView;

    public final TextView tvPermissions;

    public final AppCompatTextView tvPermissionsDesc;

    public final ViewPager2 viewPager;

    public PermissionsFragmentBinding(FrameLayout root, GlassButton btnPermission, ImageView indicator1, ImageView indicator2, ImageView indicator3, ImageView indicator4, ImageView indicator5, Space ivBottom, Space ivMargin1, Space ivMargin2, FrameLayout container, HiNestedScrollView scrollView, TextView tvPermissions, AppCompatTextView tvPermissionsDesc, ViewPager2 viewPager) {
        this.root = root;
        this.btnPermission = btnPermission;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.indicator4 = indicator4;
        this.indicator5 = indicator5;
        this.ivBottom = ivBottom;
        this.ivMargin1 = ivMargin1;
        this.ivMargin2 = ivMargin2;
        this.container = container;
        this.scrollView = scrollView;
        this.tvPermissions = tvPermissions;
        this.tvPermissionsDesc = tvPermissionsDesc;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * With no parent the inflated root is left unattached, and the caller must add it to a view
     * tree.
     */
    public static PermissionsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    public static PermissionsFragmentBinding bind(View rootView) {
        // Holds the id currently being looked up, so that after a break the error message can name
        // the view that was missing.
        int id;
        // Labeled block: each failed lookup breaks out to the exception code below, and only a
        // complete set of views reaches the return.
        missingId: {
            id = R.id.btn_permission;
            // Found views are cast directly, so a view with this id but of another class throws
            // ClassCastException rather than the missing-view error.
            GlassButton btnPermission = (GlassButton) ViewFinder.findChildViewById(rootView, id);
            if (btnPermission == null) {
                break missingId;
            }

            id = R.id.indicator_1;
            ImageView indicator1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (indicator1 == null) {
                break missingId;
            }

            id = R.id.indicator_2;
            ImageView indicator2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (indicator2 == null) {
                break missingId;
            }

            id = R.id.indicator_3;
            ImageView indicator3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (indicator3 == null) {
                break missingId;
            }

            id = R.id.indicator_4;
            ImageView indicator4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (indicator4 == null) {
                break missingId;
            }

            id = R.id.indicator_5;
            ImageView indicator5 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (indicator5 == null) {
                break missingId;
            }

            id = R.id.ivBottom;
            Space ivBottom = (Space) ViewFinder.findChildViewById(rootView, id);
            if (ivBottom == null) {
                break missingId;
            }

            id = R.id.ivMargin1;
            Space ivMargin1 = (Space) ViewFinder.findChildViewById(rootView, id);
            if (ivMargin1 == null) {
                break missingId;
            }

            id = R.id.ivMargin2;
            Space ivMargin2 = (Space) ViewFinder.findChildViewById(rootView, id);
            if (ivMargin2 == null) {
                break missingId;
            }

            // No lookup is needed here because the root itself is reused, so id is not updated and
            // can never be reported as missing.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.scrollView;
            HiNestedScrollView scrollView = (HiNestedScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_permissions;
            TextView tvPermissions = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvPermissions == null) {
                break missingId;
            }

            id = R.id.tv_permissions_desc;
            AppCompatTextView tvPermissionsDesc = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (tvPermissionsDesc == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all thirteen child lookups succeeded.
            return new PermissionsFragmentBinding((FrameLayout) rootView, btnPermission, indicator1,
                    indicator2, indicator3, indicator4, indicator5, ivBottom, ivMargin1, ivMargin2,
                    container, scrollView, tvPermissions, tvPermissionsDesc, viewPager);
        }
        // id still holds the last id tried, which is the first missing one; for example, if
        // indicators 1 and 2 were found, indicator_3's resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PermissionsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false so that bind receives the layout's
        // own root; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.permissions_fragment, parent, false);
        // Attaching is done by hand afterwards, and attachToParent true with a null parent would
        // throw NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
