/*
 * Binds the converse_banner layout's views to the fields of one binding, so a list row can switch
 * between the native banner and the remote banner image without looking views up again. inflate
 * builds the layout and passes its root to bind. bind resolves each child through
 * ViewFinder.findChildViewById and stops with an exception at the first child that is absent; only
 * when all six are found is the binding built around the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

/**
 * A banner row of the conversation list: the native banner (background, image, description and try-now label) or a remote banner image.
 */
public final class ConverseBannerBinding implements ViewBinding2 {
    public final FrameLayout root;
    public final ConstraintLayout bannerRoot;
    public final ImageView nativeBannerBg;
    public final ImageView nativeBanner;
    public final TextView tvDesc;
    public final TextView tvTryNow;
    public final ImageView remoteBanner;

    /**
     * The constructor is public and takes the views as they are, so a caller that builds a binding
     * directly skips the checks that bind makes.
     */
    public ConverseBannerBinding(FrameLayout root, ConstraintLayout bannerRoot, ImageView nativeBannerBg, ImageView nativeBanner, TextView tvDesc, TextView tvTryNow, ImageView remoteBanner) {
        this.root = root;
        this.bannerRoot = bannerRoot;
        this.nativeBannerBg = nativeBannerBg;
        this.nativeBanner = nativeBanner;
        this.tvDesc = tvDesc;
        this.tvTryNow = tvTryNow;
        this.remoteBanner = remoteBanner;
    }

    public static ConverseBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToParent false and adding the root by hand still lets the parent supply
     * the root's layout params; attachToParent true needs a non-null parent.
     */
    public static ConverseBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.converse_banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static ConverseBannerBinding bind(View view) {
        // Lookups run in field order, banner_root first and remote_banner last, so when several
        // ids are missing the message names the earliest one in that order.
        int viewId;
        viewId = R.id.banner_root;
        ConstraintLayout bannerRoot = ViewFinder.findChildViewById(view, viewId);
        if (bannerRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.native_banner_bg;
        ImageView nativeBannerBg = ViewFinder.findChildViewById(view, viewId);
        if (nativeBannerBg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.native_banner;
        ImageView nativeBanner = ViewFinder.findChildViewById(view, viewId);
        if (nativeBanner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.tv_desc;
        TextView tvDesc = ViewFinder.findChildViewById(view, viewId);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.tv_try_now;
        TextView tvTryNow = ViewFinder.findChildViewById(view, viewId);
        if (tvTryNow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.remote_banner;
        ImageView remoteBanner = ViewFinder.findChildViewById(view, viewId);
        if (remoteBanner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The root cast comes after every lookup. A layout whose root is not a FrameLayout
        // therefore fails with a ClassCastException only once all six children were found.
        return new ConverseBannerBinding((FrameLayout) view, bannerRoot, nativeBannerBg, nativeBanner, tvDesc, tvTryNow, remoteBanner);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
