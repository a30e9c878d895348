/*
 * Inflates or wraps fragment_tab_study and exposes its LinearLayout root, an ImageView and a
 * RecyclerView. bind checks start_button and then recycler_view, throwing a NullPointerException
 * with the resource name of the first one missing, so a binding from bind has both fields set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_tab_study: the study tab (back button and the list of study cards).
 */
public final class FragmentTabStudyBinding implements Binding {

    public final LinearLayout root;

    public final ImageView startButton;

    public final RecyclerView recyclerView;

    /**
     * Stores references unchecked; only bind validates them.
     */
    public FragmentTabStudyBinding(LinearLayout root, ImageView startButton, RecyclerView recyclerView) {
        this.root = root;
        this.startButton = startButton;
        this.recyclerView = recyclerView;
    }

    public static FragmentTabStudyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so the inflater returns the layout root for bind; attaching afterwards
     * needs a non-null parent when attachToParent is true.
     */
    public static FragmentTabStudyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tab_study, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTabStudyBinding bind(View rootView) {
        ImageView startButton = rootView.findViewById(R.id.start_button);
        if (startButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.start_button)));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_view)));
        }
        // The cast throws ClassCastException unless the layout's root is a LinearLayout.
        return new FragmentTabStudyBinding((LinearLayout) rootView, startButton, recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
