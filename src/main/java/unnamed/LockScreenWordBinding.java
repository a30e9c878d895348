/*
 * Binds the preview word layout's four views to typed fields. inflate inflates the layout without
 * attaching it, adds it to the parent only when asked, and then calls bind. bind checks that every
 * required id exists under the root before building the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

/**
 * One word of the lock-screen preview (layout view_lock_screen_word): the word, its speak button, pronunciation and definition.
 */
public final class LockScreenWordBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    public final TextView tvWord;
    public final LottieAnimationView btnSpeak;
    public final TextView tvPronunciation;
    public final TextView tvDefinition;

    private LockScreenWordBinding(ConstraintLayout rootView, TextView tvWord, LottieAnimationView btnSpeak, TextView tvPronunciation, TextView tvDefinition) {
        this.rootView = rootView;
        this.tvWord = tvWord;
        this.btnSpeak = btnSpeak;
        this.tvPronunciation = tvPronunciation;
        this.tvDefinition = tvDefinition;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LockScreenWordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false means the root is added by hand below, and only when
        // attachToParent is true, in which case parent must not be null.
        View root = inflater.inflate(R.layout.view_lock_screen_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LockScreenWordBinding bind(View rootView) {
        // The order here fixes the indices read below: btn_speak is views[1], and tv_definition is
        // views[3].
        int[] ids = {R.id.tv_word, R.id.btn_speak, R.id.tv_pronunciation, R.id.tv_definition};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // A layout lacking one of the ids fails here, named by its resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a ConstraintLayout and btn_speak a LottieAnimationView, or the casts
        // throw ClassCastException.
        return new LockScreenWordBinding((ConstraintLayout) rootView, (TextView) views[0], (LottieAnimationView) views[1], (TextView) views[2], (TextView) views[3]);
    }
}
