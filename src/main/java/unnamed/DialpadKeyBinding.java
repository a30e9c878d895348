/*
 * View binding for one dial pad key: bind finds the digit and letters views under the key's root,
 * fails fast if either is missing, and keeps them with the root; inflate only wraps bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of dialpad_key: one key of the dial pad (digit and letters).
 */
public final class DialpadKeyBinding implements Binding {

    public final ConstraintLayout root;

    public final TextView tvDigit;

    public final TextView tvLetters;

    public DialpadKeyBinding(ConstraintLayout root, TextView tvDigit, TextView tvLetters) {
        this.root = root;
        this.tvDigit = tvDigit;
        this.tvLetters = tvLetters;
    }

    public static DialpadKeyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialpadKeyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; if attachToParent is true, parent must be non-null for the addView
        // below.
        View root = inflater.inflate(R.layout.dialpad_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialpadKeyBinding bind(View rootView) {
        TextView tvDigit = rootView.findViewById(R.id.tv_digit);
        if (tvDigit == null) {
            // getResourceName gives the package:type/entry form, so the message names the missing
            // tv_digit exactly.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_digit)));
        }
        TextView tvLetters = rootView.findViewById(R.id.tv_letters);
        if (tvLetters == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_letters)));
        }
        // The root itself must be a ConstraintLayout, or this cast throws.
        return new DialpadKeyBinding((ConstraintLayout) rootView, tvDigit, tvLetters);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
