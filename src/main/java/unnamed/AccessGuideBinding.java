/*
 * Holds the root and two child views of one layout, looked up once by id when inflate runs.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translatf.R;

/**
 * Views of activity_access_guide: the transparent permission guide's animation and its hint
 * bubble.
 */
public final class AccessGuideBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LottieAnimationView animationView;
    public final TextView hintText;

    private AccessGuideBinding(FrameLayout rootView, LottieAnimationView animationView, TextView hintText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.hintText = hintText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated without a parent; the caller attaches getRoot() itself.
     */
    public static AccessGuideBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_access_guide, null, false);
        // The root is cast to FrameLayout, so a layout with another root type throws
        // ClassCastException here. An id missing from the layout leaves that field null.
        return new AccessGuideBinding((FrameLayout) root, root.findViewById(R.id.animation_view), root.findViewById(R.id.hint_text));
    }
}
