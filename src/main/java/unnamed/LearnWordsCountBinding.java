/*
 * Holds the count and description views of the word-count row. inflate creates the row and may
 * attach it. bind looks up both ids in a loop and fails naming the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The word-count row of the lock-screen settings (layout view_words_learn_count): the count and its sentence.
 */
public final class LearnWordsCountBinding implements ViewBinding2 {
    public final LinearLayout rootView;
    public final TextView tvCount;
    public final TextView tvDesc;

    private LearnWordsCountBinding(LinearLayout rootView, TextView tvCount, TextView tvDesc) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.tvDesc = tvDesc;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LearnWordsCountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_words_learn_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LearnWordsCountBinding bind(View rootView) {
        // The order here fixes the casts below: views[0] is the count and views[1] the
        // description.
        int[] ids = {R.id.tv_count, R.id.tv_desc};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Thrown inside the loop, so a missing tv_count stops the loop before tv_desc is
                // looked up.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a LinearLayout and both views TextViews, or a cast fails.
        return new LearnWordsCountBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1]);
    }
}
