/*
 * Binds the three TextViews of R.layout.item under a LinearLayout root. bind looks them up in
 * order through ViewFinder.findChildViewById and builds the binding only when all three are found;
 * otherwise it throws a NullPointerException naming the id that failed. There is no
 * single-argument inflate, so callers always pass a parent and an attach flag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.item: one sentence of a call, with the speaker's text, its translation and its time.
 */
public final class ItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public ItemBinding(LinearLayout rootView, TextView firstText, TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBinding bind(View rootView) {
        // id always holds the id of the latest lookup, so a null result is reported under the
        // right name. For example, with first_text and second_text found but third_text missing,
        // id is R.id.third_text when the throw runs.
        int id = R.id.first_text;
        TextView firstText = ViewFinder.findChildViewById(rootView, id);
        if (firstText != null) {
            id = R.id.second_text;
            TextView secondText = ViewFinder.findChildViewById(rootView, id);
            if (secondText != null) {
                id = R.id.third_text;
                TextView thirdText = ViewFinder.findChildViewById(rootView, id);
                if (thirdText != null) {
                    return new ItemBinding((LinearLayout) rootView, firstText, secondText, thirdText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
