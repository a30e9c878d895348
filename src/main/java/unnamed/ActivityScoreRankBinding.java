/*
 * Keeps the ranking screen's root FrameLayout; inflate builds R.layout.activity_score_rank and
 * bind wraps a root view with no child lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetia.translatf.R;

/**
 * The score ranking screen: a container that the ranking fragment fills.
 */
public final class ActivityScoreRankBinding implements ViewBinding2 {
    public final FrameLayout root;

    public ActivityScoreRankBinding(FrameLayout root) {
        this.root = root;
    }

    public static ActivityScoreRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityScoreRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the inflated root, not parent, for bind; a true attachToParent then adds
        // it and needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_score_rank, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityScoreRankBinding bind(View view) {
        // No null check: a null view gives a binding whose root is null, and a root of another
        // class throws ClassCastException.
        return new ActivityScoreRankBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
