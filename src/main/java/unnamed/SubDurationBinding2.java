package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Binding of layout sub_duration2: a list header line. The history lists show a date in text;
 * the converse list's search header (SearchCountViewHolder) shows the match count in countText.
 */
public final class SubDurationBinding2 implements ViewBinding {

    public final LinearLayout root;
    public final TextView text;
    public final TextView countText;

    private SubDurationBinding2(LinearLayout root, TextView text, TextView countText) {
        this.root = root;
        this.text = text;
        this.countText = countText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SubDurationBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sub_duration2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubDurationBinding2 bind(View rootView) {
        return new SubDurationBinding2((LinearLayout) rootView,
                ContentItemBinding.require(rootView, R.id.text),
                ContentItemBinding.require(rootView, R.id.count_text));
    }
}
