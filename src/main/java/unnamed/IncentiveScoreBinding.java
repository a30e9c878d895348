/*
 * Binds the incentive_score layout. inflate creates the layout, and bind finds tv_incentive_score
 * under the given root, failing at once when that view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of incentive_score: the incentive score entry of the settings page.
 */
public final class IncentiveScoreBinding implements Binding {

    public final LinearLayout root;

    public final TextView tvIncentiveScore;

    public IncentiveScoreBinding(LinearLayout root, TextView tvIncentiveScore) {
        this.root = root;
        this.tvIncentiveScore = tvIncentiveScore;
    }

    public static IncentiveScoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncentiveScoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then adding the view by hand returns the layout's
        // own root. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.incentive_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IncentiveScoreBinding bind(View rootView) {
        TextView tvIncentiveScore = rootView.findViewById(R.id.tv_incentive_score);
        if (tvIncentiveScore == null) {
            // The exception message uses the resource name, so it names the id that is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_incentive_score)));
        }
        // The root is cast to LinearLayout, so a layout whose root is another type throws
        // ClassCastException here.
        return new IncentiveScoreBinding((LinearLayout) rootView, tvIncentiveScore);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
