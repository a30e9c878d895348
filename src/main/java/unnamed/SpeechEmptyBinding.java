/*
 * View binding for the item_speech_empty layout, whose root is a ConstraintLayout. Both inflate
 * methods inflate the layout and pass the view to bind, which wraps it, and getRoot returns that
 * view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class SpeechEmptyBinding implements Binding {
    public final ConstraintLayout root;

    public SpeechEmptyBinding(ConstraintLayout root) {
        this.root = root;
    }

    public static SpeechEmptyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new SpeechEmptyBinding((ConstraintLayout) rootView);
    }

    public static SpeechEmptyBinding inflate(LayoutInflater inflater) {
        return inflateWithRoot(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static SpeechEmptyBinding inflateWithRoot(LayoutInflater inflater, ViewGroup parentRoot, boolean attach) {
        // The layout is always inflated unattached and only added by the explicit addView, so
        // parentRoot must be non-null when attach is true, or addView throws NullPointerException.
        View inflate = inflater.inflate(R.layout.item_speech_empty, parentRoot, false);
        if (attach) {
            parentRoot.addView(inflate);
        }
        return bind(inflate);
    }
}
