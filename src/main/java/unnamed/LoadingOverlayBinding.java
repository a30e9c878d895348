/*
 * Inflates the loading overlay layout and holds its root FrameLayout and the loading animation
 * view. Both inflate paths end in bind, which looks the animation view up by ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;

public final class LoadingOverlayBinding implements ViewBinding2 {

    public final FrameLayout root;

    public final DarkLoadingLottieAnimationView loadingView;
    @Override
    public FrameLayout getRoot() {
        return root;
    }


    public LoadingOverlayBinding( FrameLayout root, DarkLoadingLottieAnimationView loadingView) {
        this.root = root;
        this.loadingView = loadingView;
    }


    public static LoadingOverlayBinding inflate(LayoutInflater inflater) {
        ViewGroup viewGroupNull = null;
        // With a null parent and attachToParent false, the view gets no parent layout params and
        // is not attached.
        return inflateAndBind(inflater, viewGroupNull, false);
    }


    public static LoadingOverlayBinding bind( View view) {
        int i = ViewIds4.loading;
        DarkLoadingLottieAnimationView loadingViewView = ViewFinder.findChildViewById(view, i);
        // A missing child fails at once with its resource name in the NullPointerException; a root
        // that is not a FrameLayout fails at the cast below.
        if (loadingViewView == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LoadingOverlayBinding((FrameLayout) view, loadingViewView);
    }


    public static LoadingOverlayBinding inflateAndBind(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        View viewResult = inflater.inflate(LayoutResIds3.speech_willow_overlay_edit_loading,
                parent, false);
        if (attachToParent) {
            parent.addView(viewResult);
        }

        return bind(viewResult);
    }

}
