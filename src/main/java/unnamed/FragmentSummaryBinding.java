/*
 * Binds fragment_summary: a FrameLayout holding a scrollable result text, two Lottie animation
 * views, two loading description labels and an error container. bind looks up seven IDs in a fixed
 * order and throws a NullPointerException naming the first missing resource, so a binding returned
 * from bind or inflate holds only non-null views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of fragment_summary: the summary text with its loading animation and error container.
 */
public final class FragmentSummaryBinding implements Binding {

    public final FrameLayout root;

    /**
     * scrollView and tvResult are looked up separately from the root, so tvResult is found
     * anywhere in the tree, whether or not it sits inside the scroll view.
     */
    public final NestedScrollView scrollView;

    public final TextView tvResult;

    public final LottieAnimationView loadingAnimation;

    public final LottieAnimationView ivMiddleIcon;

    public final TextView tvLoadingDes1;

    public final TextView tvLoadingDes2;

    /**
     * No child of errorContainer is looked up here; the binding exposes only the container itself.
     */
    public final FrameLayout errorContainer;

    /**
     * No argument is validated; only bind guarantees non-null fields.
     */
    public FragmentSummaryBinding(FrameLayout root, NestedScrollView scrollView, TextView tvResult, LottieAnimationView loadingAnimation, LottieAnimationView ivMiddleIcon, TextView tvLoadingDes1, TextView tvLoadingDes2, FrameLayout errorContainer) {
        this.root = root;
        this.scrollView = scrollView;
        this.tvResult = tvResult;
        this.loadingAnimation = loadingAnimation;
        this.ivMiddleIcon = ivMiddleIcon;
        this.tvLoadingDes1 = tvLoadingDes1;
        this.tvLoadingDes2 = tvLoadingDes2;
        this.errorContainer = errorContainer;
    }

    public static FragmentSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater returns the layout root because attachToRoot is false; if attachToParent is
     * true the root is added to parent afterwards, which must then be non-null.
     */
    public static FragmentSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the whole tree under rootView, so the order of checks, not the layout's
     * nesting, decides which missing ID is reported.
     */
    public static FragmentSummaryBinding bind(View rootView) {
        NestedScrollView scrollView = rootView.findViewById(R.id.scroll_view);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scroll_view)));
        }
        TextView tvResult = rootView.findViewById(R.id.tv_result);
        if (tvResult == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_result)));
        }
        LottieAnimationView loadingAnimation = rootView.findViewById(R.id.loading_animation);
        if (loadingAnimation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.loading_animation)));
        }
        LottieAnimationView ivMiddleIcon = rootView.findViewById(R.id.iv_middle_icon);
        if (ivMiddleIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_middle_icon)));
        }
        // The two description labels are checked in turn, so if both are missing the message names
        // tv_loading_des1.
        TextView tvLoadingDes1 = rootView.findViewById(R.id.tv_loading_des1);
        if (tvLoadingDes1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_loading_des1)));
        }
        TextView tvLoadingDes2 = rootView.findViewById(R.id.tv_loading_des2);
        if (tvLoadingDes2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_loading_des2)));
        }
        FrameLayout errorContainer = rootView.findViewById(R.id.error_container);
        if (errorContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.error_container)));
        }
        // The cast throws ClassCastException unless the layout's root is a FrameLayout.
        return new FragmentSummaryBinding((FrameLayout) rootView, scrollView, tvResult, loadingAnimation, ivMiddleIcon, tvLoadingDes1, tvLoadingDes2, errorContainer);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
