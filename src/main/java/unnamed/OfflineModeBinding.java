/*
 * Binds the offline-mode screen layout to typed fields. `inflate` creates the view tree from the
 * layout resource and delegates to `bind`. `bind` checks six required descendants in order and
 * constructs the binding only when all are present; otherwise it throws and names the first
 * missing id. The root must be a ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lormetia.translatf.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class OfflineModeBinding implements ViewBinding {
    /**
     * The two Guidelines are bound like any other child, so the layout must declare both with
     * these ids even though they draw nothing.
     */
    public final Guideline gl_left;
    public final Guideline gl_right;
    public final AppCompatImageView iv_back;
    public final ConstraintLayout rootView;
    public final TabLayout tab_layout;
    public final LinearLayout title_layout;
    public final ViewPager2 view_pager;

    public OfflineModeBinding(ConstraintLayout rootView, Guideline gl_left, Guideline gl_right, AppCompatImageView iv_back, TabLayout tab_layout, LinearLayout title_layout, ViewPager2 view_pager) {
        this.rootView = rootView;
        this.gl_left = gl_left;
        this.gl_right = gl_right;
        this.iv_back = iv_back;
        this.tab_layout = tab_layout;
        this.title_layout = title_layout;
        this.view_pager = view_pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static OfflineModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated without attaching it and is then added explicitly when requested. This
     * call therefore needs a non-null `parent` whenever `attachToRoot` is true.
     */
    public static OfflineModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.activity_offline_mode, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order `gl_left`, `gl_right`, `iv_back`, `tab_layout`, `title_layout`,
     * `view_pager`. Each one must return non-null before the next is attempted, so only the first
     * absent view is ever reported.
     */
    public static OfflineModeBinding bind(View rootView) {
        // The lookup id is recorded before each search. When, for instance, `tab_layout` is
        // missing, `id` still equals `R.id.tab_layout` when the method throws.
        int id = R.id.gl_left;
        Guideline gl_left = (Guideline) ViewBindings.findChildViewById(rootView, R.id.gl_left);
        if (gl_left != null) {
            id = R.id.gl_right;
            Guideline gl_right = (Guideline) ViewBindings.findChildViewById(rootView, R.id.gl_right);
            if (gl_right != null) {
                id = R.id.iv_back;
                AppCompatImageView iv_back = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
                if (iv_back != null) {
                    id = R.id.tab_layout;
                    TabLayout tab_layout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
                    if (tab_layout != null) {
                        id = R.id.title_layout;
                        LinearLayout title_layout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.title_layout);
                        if (title_layout != null) {
                            id = R.id.view_pager;
                            ViewPager2 view_pager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager);
                            if (view_pager != null) {
                                // The root is cast only at this point, after every child lookup
                                // has succeeded, so a root that is not a ConstraintLayout fails
                                // here with ClassCastException.
                                return new OfflineModeBinding((ConstraintLayout) rootView, gl_left, gl_right, iv_back, tab_layout, title_layout, view_pager);
                            }
                        }
                    }
                }
            }
        }
        // The id is turned into its resource name so that the exception message carries a readable
        // id instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
