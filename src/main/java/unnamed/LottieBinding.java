/*
 * Wraps the single LottieAnimationView of R.layout.lc_loading_item. inflate builds the row and
 * passes it to bind. bind finds the animation view, fails if it is absent, and hands root and view
 * to the private constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of lc_loading_item: the live caption list's loading animation row.
 */
public final class LottieBinding implements Binding {

    public final FrameLayout root;

    public final LottieAnimationView lottieView;

    private LottieBinding(FrameLayout root, LottieAnimationView lottieView) {
        this.root = root;
        this.lottieView = lottieView;
    }

    public static LottieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false still lets parent supply the row's layout params; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.lc_loading_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieBinding bind(View rootView) {
        LottieAnimationView lottieView = rootView.findViewById(R.id.lottie_view);
        if (lottieView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.lottie_view)));
        }
        // The root must be a FrameLayout or this cast throws.
        return new LottieBinding((FrameLayout) rootView, lottieView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
