/*
 * Binds fragment_offline_mode: a FrameLayout holding a RecyclerView, a download bar (container,
 * icon, progress bar, two labels), a Lottie loading animation and an included empty-state layout.
 * bind resolves eight IDs in order and throws a NullPointerException naming the first absent one;
 * the included layout is then handed to EmptyRetryBinding.bind, so its children are reached
 * through that nested binding. Both inflate overloads end in this same bind, so every path runs
 * the same checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of fragment_offline_mode: the offline model list with its download button, loading animation and empty notice.
 */
public final class FragmentOfflineModeBinding implements Binding {

    public final FrameLayout root;

    public final RecyclerView recyclerList;

    /**
     * Container of the download bar; ivDownload, pbDownloadProgress, tvDownload and tvProgress are
     * looked up from the fragment root, not from this container, so they are found wherever they
     * sit in the tree.
     */
    public final ConstraintLayout clDownload;

    public final ImageView ivDownload;

    public final ProgressBar pbDownloadProgress;

    public final TextView tvDownload;

    public final TextView tvProgress;

    public final LottieAnimationView loadingAnim;

    /**
     * Nested binding for the include; its views are reached as includeEmpty's fields rather than
     * directly on this binding.
     */
    public final EmptyRetryBinding includeEmpty;

    public FragmentOfflineModeBinding(FrameLayout root, RecyclerView recyclerList, ConstraintLayout clDownload, ImageView ivDownload, ProgressBar pbDownloadProgress, TextView tvDownload, TextView tvProgress, LottieAnimationView loadingAnim, EmptyRetryBinding includeEmpty) {
        this.root = root;
        this.recyclerList = recyclerList;
        this.clDownload = clDownload;
        this.ivDownload = ivDownload;
        this.pbDownloadProgress = pbDownloadProgress;
        this.tvDownload = tvDownload;
        this.tvProgress = tvProgress;
        this.loadingAnim = loadingAnim;
        this.includeEmpty = includeEmpty;
    }

    public static FragmentOfflineModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach so it returns the layout root; attaching by hand
     * afterwards needs parent to be non-null when attachToParent is true.
     */
    public static FragmentOfflineModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_offline_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOfflineModeBinding bind(View rootView) {
        RecyclerView recyclerList = rootView.findViewById(R.id.recycler_list);
        if (recyclerList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_list)));
        }
        ConstraintLayout clDownload = rootView.findViewById(R.id.cl_download);
        if (clDownload == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cl_download)));
        }
        ImageView ivDownload = rootView.findViewById(R.id.iv_download);
        if (ivDownload == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_download)));
        }
        ProgressBar pbDownloadProgress = rootView.findViewById(R.id.pb_download_progress);
        if (pbDownloadProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pb_download_progress)));
        }
        TextView tvDownload = rootView.findViewById(R.id.tv_download);
        if (tvDownload == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_download)));
        }
        TextView tvProgress = rootView.findViewById(R.id.tv_progress);
        if (tvProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_progress)));
        }
        LottieAnimationView loadingAnim = rootView.findViewById(R.id.loading_anim);
        if (loadingAnim == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.loading_anim)));
        }
        // The include is fetched as a plain View because its type is whatever root the included
        // layout declares; this check covers only the include itself, and checks of its children
        // happen in EmptyRetryBinding.bind.
        View includeEmptyView = rootView.findViewById(R.id.include_empty);
        if (includeEmptyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.include_empty)));
        }
        EmptyRetryBinding includeEmpty = EmptyRetryBinding.bind(includeEmptyView);
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentOfflineModeBinding((FrameLayout) rootView, recyclerList, clDownload, ivDownload, pbDownloadProgress, tvDownload, tvProgress, loadingAnim, includeEmpty);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
