/*
 * bind looks up five required views by id in a fixed order: the banner, then the support,
 * language, detection and size lines. It builds the binding only when each one is present. inflate
 * never attaches during inflation; it adds the root to the parent itself when asked, so bind runs
 * on the same finished root either way. Each failed lookup breaks out of the labelled block to one
 * shared throw, where id still holds the id of the missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lormetia.translatf.R;

/**
 * View binding of R.layout.item_offline_header_layout, the head of the offline-package list: the banner
 * and the four lines that describe the package.
 */
public final class OfflineHeaderBinding implements Binding {
    private final LinearLayout rootView;
    public final ImageView ivBanner;
    public final TextView tvSupport;
    public final TextView tvLanguage;
    public final TextView tvDetection;
    public final TextView tvSize;

    private OfflineHeaderBinding(LinearLayout rootView, ImageView ivBanner, TextView tvSupport, TextView tvLanguage,
            TextView tvDetection, TextView tvSize) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
        this.tvSupport = tvSupport;
        this.tvLanguage = tvLanguage;
        this.tvDetection = tvDetection;
        this.tvSize = tvSize;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A parent may be null only when attachToParent is false, because addView is then called on
     * it.
     */
    public static OfflineHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params that fit that parent without
        // attaching it yet.
        View root = inflater.inflate(R.layout.item_offline_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static OfflineHeaderBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The lookup order decides which id the error names when several views are missing;
            // the banner is checked first.
            id = R.id.iv_banner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }
            id = R.id.tv_offline_support;
            TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
            if (tvSupport == null) {
                break missingId;
            }
            id = R.id.tv_offline_language;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }
            id = R.id.tv_offline_detection;
            TextView tvDetection = ViewBindings.findChildViewById(rootView, id);
            if (tvDetection == null) {
                break missingId;
            }
            id = R.id.tv_offline_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new OfflineHeaderBinding((LinearLayout) rootView, ivBanner, tvSupport, tvLanguage, tvDetection, tvSize);
        }
        // id was last set by the lookup that broke out, so the message names exactly the view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
