/*
 * Gives the file translation screen typed access to its nine child views plus the root. The two
 * inflate methods inflate activity_file_translate and hand the view to bind, which fetches each
 * child through ViewFinder.findChildViewById in layout order, throwing a NullPointerException that
 * names the first id it cannot find. A successful bind returns a binding whose fields are all
 * non-null, and getRoot returns the view that was inflated.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.lormetia.translatf.R;

/**
 * The file translation screen: back and history buttons, the document and audio tabs with their pages, the language bar and a spacer above the navigation bar.
 */
public final class ActivityFileTranslateBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final ImageView ivHistory;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final LinearLayout languageLayout;
    public final TextView tvFirstLanguage;
    public final ImageView ivExchangeLanguage;
    public final TextView tvSecondLanguage;
    public final View vBottom;

    /**
     * Takes the views as already found; building one directly skips bind's checks, so nothing here
     * tests them for null.
     */
    public ActivityFileTranslateBinding(LinearLayout root, ImageView ivBack, ImageView ivHistory, TabLayout tabLayout, ViewPager2 viewPager, LinearLayout languageLayout, TextView tvFirstLanguage, ImageView ivExchangeLanguage, TextView tvSecondLanguage, View vBottom) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivHistory = ivHistory;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.languageLayout = languageLayout;
        this.tvFirstLanguage = tvFirstLanguage;
        this.ivExchangeLanguage = ivExchangeLanguage;
        this.tvSecondLanguage = tvSecondLanguage;
        this.vBottom = vBottom;
    }

    public static ActivityFileTranslateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFileTranslateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches through the inflater; the view is added to parent afterwards
        // only when attachToParent is true, so parent may be null only in the false case.
        View view = inflater.inflate(R.layout.activity_file_translate, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static ActivityFileTranslateBinding bind(View view) {
        // Checks run in layout order and stop at the first failure: a layout lacking both
        // tab_layout and view_pager reports only tab_layout.
        int viewId;
        viewId = R.id.iv_back;
        // The result is assigned to the declared type without an explicit cast, so the found
        // view's class must match or a ClassCastException follows.
        ImageView ivBack = ViewFinder.findChildViewById(view, viewId);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.iv_history;
        ImageView ivHistory = ViewFinder.findChildViewById(view, viewId);
        if (ivHistory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.tab_layout;
        TabLayout tabLayout = ViewFinder.findChildViewById(view, viewId);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.view_pager;
        ViewPager2 viewPager = ViewFinder.findChildViewById(view, viewId);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.language_layout;
        LinearLayout languageLayout = ViewFinder.findChildViewById(view, viewId);
        if (languageLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.tv_first_language;
        TextView tvFirstLanguage = ViewFinder.findChildViewById(view, viewId);
        if (tvFirstLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.iv_exchange_language;
        ImageView ivExchangeLanguage = ViewFinder.findChildViewById(view, viewId);
        if (ivExchangeLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.tv_second_language;
        TextView tvSecondLanguage = ViewFinder.findChildViewById(view, viewId);
        if (tvSecondLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.v_bottom;
        // vBottom is kept as a plain View, so any view class with this id is accepted.
        View vBottom = ViewFinder.findChildViewById(view, viewId);
        if (vBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // Reached only after all nine lookups succeed; the root must be a LinearLayout or the cast
        // throws.
        return new ActivityFileTranslateBinding((LinearLayout) view, ivBack, ivHistory, tabLayout, viewPager, languageLayout, tvFirstLanguage, ivExchangeLanguage, tvSecondLanguage, vBottom);
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the same view bind received, the one inflate created or the caller passed in.
        return root;
    }
}
