/*
 * Wraps the inflated popup_paste layout, whose root is itself the paste TextView, so rootView and
 * tvPaste are the same object. Both inflate methods end in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.translatf.R;

/** View binding of R.layout.popup_paste: the paste bubble of the dial pad, a single text. */
public final class PopupPasteBinding implements Binding {
    private final TextView rootView;
    public final TextView tvPaste;

    private PopupPasteBinding(TextView rootView) {
        this.rootView = rootView;
        this.tvPaste = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static PopupPasteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupPasteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.popup_paste, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupPasteBinding bind(View view) {
        // There is no id lookup: the view itself must be a TextView, else the cast throws.
        return new PopupPasteBinding((TextView) view);
    }
}
