/*
 * Gives typed access to the study-progress views. inflate inflates the layout detached, adds it to
 * the parent only on request, and hands the root to bind. bind looks up six required ids under the
 * root and stops at the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.lormetia.translate.lib.widget.CircleProgressView;

/**
 * The study progress of the lock-screen settings (layout view_learned_words): the title, the new-word ring and count, and the review ring and count.
 */
public final class LockScreenLearnedBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    public final TextView tvLearningTitle;
    public final CircleProgressView progressBig;
    public final TextView tvBigCount;
    public final CircleProgressView progressSmall;
    public final TextView tvSmallCount;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once.
     */
    public final Group groupReview;

    private LockScreenLearnedBinding(ConstraintLayout rootView, TextView tvLearningTitle, CircleProgressView progressBig, TextView tvBigCount, CircleProgressView progressSmall, TextView tvSmallCount, Group groupReview) {
        this.rootView = rootView;
        this.tvLearningTitle = tvLearningTitle;
        this.progressBig = progressBig;
        this.tvBigCount = tvBigCount;
        this.progressSmall = progressSmall;
        this.tvSmallCount = tvSmallCount;
        this.groupReview = groupReview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LockScreenLearnedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here is why bind can run on a root that isn't attached yet. When
        // attachToParent is true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_learned_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LockScreenLearnedBinding bind(View rootView) {
        // The position in this array is the index the constructor call reads: progress_big is
        // views[1], and group_review is views[5].
        int[] ids = {R.id.tv_learning_title, R.id.progress_big, R.id.tv_big_count, R.id.progress_small, R.id.tv_small_count, R.id.group_review};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the missing view by its resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast needs the layout to use the matching class, such as CircleProgressView for
        // both rings, or it throws ClassCastException.
        return new LockScreenLearnedBinding((ConstraintLayout) rootView, (TextView) views[0], (CircleProgressView) views[1], (TextView) views[2], (CircleProgressView) views[3], (TextView) views[4], (Group) views[5]);
    }
}
