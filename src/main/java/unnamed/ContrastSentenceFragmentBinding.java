/*
 * Holds typed references to the views of the contrast_sentence_fragment layout. Both inflate
 * methods inflate the layout and hand its root to bind. bind looks up each required child by id
 * and builds the binding, and a child that is not found ends in a NullPointerException that names
 * its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ContrastSentenceFragmentBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;

    public final RecyclerView contrast;

    public final TextView menu;

    public final TextView title;

    public final MaterialToolbar toolbar;

    public ContrastSentenceFragmentBinding(ConstraintLayout rootView, RecyclerView contrast,
            TextView menu, TextView title, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.contrast = contrast;
        this.menu = menu;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContrastSentenceFragmentBinding inflate(LayoutInflater inflater) {
        return inflateIntoParent(inflater, null, false);
    }

    public static ContrastSentenceFragmentBinding inflateIntoParent(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then adding the root by hand makes the returned view the
        // layout root, not the parent, so bind gets the right view. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.contrast_sentence_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContrastSentenceFragmentBinding bind(View rootView) {
        int id;
        // Each lookup sets id before it searches, in the order contrast, menu, title, toolbar.
        // When a break leaves the block, id holds the first view that was not found, which the
        // message below then names.
        missingId:
        {
            id = ViewIds.contrast;
            RecyclerView contrast = ViewFinder.findChildViewById(rootView, id);
            if (contrast == null)
                break missingId;
            id = ViewIds.menu;
            TextView menu = ViewFinder.findChildViewById(rootView, id);
            if (menu == null)
                break missingId;
            id = ViewIds.title;
            TextView title = ViewFinder.findChildViewById(rootView, id);
            if (title == null)
                break missingId;
            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChildViewById(rootView, id);
            if (toolbar == null)
                break missingId;
            // The cast requires the layout root to be a ConstraintLayout, otherwise a
            // ClassCastException is thrown.
            return new ContrastSentenceFragmentBinding((ConstraintLayout) rootView, contrast, menu,
                    title, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
