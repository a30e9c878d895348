/*
 * Gives a language row's flag, name and selection mark as fields of one object. inflate creates
 * the row and may attach it. bind then resolves the three child views in order and fails naming
 * the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lormetia.translatf.R;

/** View binding of R.layout.item_learn_language, one row of the study-language list. */
public final class LearnLanguageBinding implements Binding {
    private final LinearLayout rootView;
    public final ImageView ivFlag;
    public final TextView tvName;
    public final ImageView ivSelect;

    private LearnLanguageBinding(LinearLayout rootView, ImageView ivFlag, TextView tvName, ImageView ivSelect) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.tvName = tvName;
        this.ivSelect = ivSelect;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LearnLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the root returned is the row itself; it is then added by
        // hand, which needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_learn_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static LearnLanguageBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to that view,
        // skipping the constructor and reaching the throw below.
        missingId:
        {
            id = R.id.iv_learn_flag;
            ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.tv_learn_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.iv_learn_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout with another root type fails here with
            // a ClassCastException.
            return new LearnLanguageBinding((LinearLayout) rootView, ivFlag, tvName, ivSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
