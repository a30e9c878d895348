/*
 * View binding for the translated document preview. bind looks up six child views under the root,
 * throws on the first one that is missing, and passes them to the constructor, which only stores
 * them. inflate builds the layout detached and defers to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of doc_trans_prev: the translated document screen (title bar with download and share, source/translation tabs and pages).
 */
public final class DocTransPrevBinding implements Binding {

    public final LinearLayout root;

    public final ImageView ivBack;

    /**
     * Tab bar and pager are separate views here; nothing in the binding connects their positions.
     */
    public final TabLayout tlPage;

    public final ImageView ivDownload;

    public final ProgressBar pbProgress;

    public final ImageView ivShared;

    public final ViewPager2 vpPage;

    /**
     * Public and unchecked: views passed here are stored as given, whereas bind rejects null.
     */
    public DocTransPrevBinding(LinearLayout root, ImageView ivBack, TabLayout tlPage, ImageView ivDownload, ProgressBar pbProgress, ImageView ivShared, ViewPager2 vpPage) {
        this.root = root;
        this.ivBack = ivBack;
        this.tlPage = tlPage;
        this.ivDownload = ivDownload;
        this.pbProgress = pbProgress;
        this.ivShared = ivShared;
        this.vpPage = vpPage;
    }

    public static DocTransPrevBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DocTransPrevBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.doc_trans_prev, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DocTransPrevBinding bind(View rootView) {
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        // Lookups run in field order and stop at the first missing view, so the exception names
        // only that id; a layout lacking both tl_page and vp_page reports tl_page.
        if (ivBack == null) {
            // getResourceName returns the package:type/entry form, so the message ends with
            // id/iv_back.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_back)));
        }
        TabLayout tlPage = rootView.findViewById(R.id.tl_page);
        if (tlPage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tl_page)));
        }
        ImageView ivDownload = rootView.findViewById(R.id.iv_download);
        if (ivDownload == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_download)));
        }
        ProgressBar pbProgress = rootView.findViewById(R.id.pb_progress);
        if (pbProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pb_progress)));
        }
        ImageView ivShared = rootView.findViewById(R.id.iv_shared);
        if (ivShared == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_shared)));
        }
        ViewPager2 vpPage = rootView.findViewById(R.id.vp_page);
        if (vpPage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vp_page)));
        }
        // The root must be a LinearLayout; any other root makes this cast throw ClassCastException
        // after all six lookups pass.
        return new DocTransPrevBinding((LinearLayout) rootView, ivBack, tlPage, ivDownload, pbProgress, ivShared, vpPage);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
