/*
 * Holds typed references to the avatar, name, position and score views of a score-rank row.
 * Inflating creates the row and passes it to bind, which resolves the four children by id. If any
 * child is absent, bind throws with that child's resource name, so a partially bound object is
 * never returned. getRoot returns the ConstraintLayout root for the adapter or parent to display.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class ScoreRankItemBinding implements Binding {
    public final ImageView avatar;
    public final TextView name;
    public final TextView position;
    public final TextView score;
    public final ConstraintLayout rootView;

    public ScoreRankItemBinding(ConstraintLayout rootView, ImageView avatar, TextView name, TextView position,
                                TextView score) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.position = position;
        this.score = score;
    }

    public static ScoreRankItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Views are looked up in the order avatar, name, position, score. i is updated before each
     * lookup, so the error names the view that failed. For example, if avatar and name are found
     * but position is missing, the exception reports the position id.
     */
    public static ScoreRankItemBinding bind(View rootView) {
        int i = R.id.avatar;
        ImageView avatar = (ImageView) ViewFinder.findChildViewById(rootView, i);

        if (avatar != null) {
            i = R.id.name;
            TextView name = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (name != null) {
                i = R.id.position;
                TextView position = (TextView) ViewFinder.findChildViewById(rootView, i);
                if (position != null) {
                    i = R.id.score;
                    TextView score = (TextView) ViewFinder.findChildViewById(rootView, i);
                    if (score != null) {
                        return new ScoreRankItemBinding((ConstraintLayout) rootView, avatar, name, position, score);
                    }
                }
            }
        }
        // i holds the id of the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ScoreRankItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_score_rank_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
