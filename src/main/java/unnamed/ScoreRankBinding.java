/*
 * Inflates the rank header layout and resolves its two required views by id. When either view is
 * absent, it throws an error naming that view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translatf.R;

/**
 * View binding for R.layout.item_score_rank_header: the achievement level's icon and description
 * at the top of the score rank list.
 */
public final class ScoreRankBinding implements ViewBinding2 {
    public final ImageView ivIcon;
    public final LinearLayout rootView;
    public final TextView tvDesc;

    public ScoreRankBinding(LinearLayout rootView, ImageView ivIcon, TextView tvDesc) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
    }

    @Override // unnamed.ViewBinding2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ScoreRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so a parent only supplies layout params; the
        // view is added afterwards if asked.
        View root = inflater.inflate(R.layout.item_score_rank_header, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScoreRankBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it still names the view that was not
        // found.
        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.tv_desc;
            TextView tvDesc = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvDesc != null) {
                // The cast requires the layout's root to be a LinearLayout.
                return new ScoreRankBinding((LinearLayout) rootView, ivIcon, tvDesc);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
