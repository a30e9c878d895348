package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View binding of lc_text_item: one live caption line.
 */
public final class BaseTextBinding implements Binding {

    public final TextView root;

    public final TextView contentText;

    private BaseTextBinding(TextView root) {
        this.root = root;
        this.contentText = root;
    }

    public static BaseTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lc_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BaseTextBinding bind(View rootView) {
        return new BaseTextBinding((TextView) rootView);
    }

    @Override
    public TextView getRoot() {
        return this.root;
    }
}
