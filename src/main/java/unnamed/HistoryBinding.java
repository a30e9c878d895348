/*
 * Binds the history layout: a FrameLayout root with a RecyclerView of records. inflate produces
 * the root detached, and bind checks for the list before building the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of history: the list of transcription history records.
 */
public final class HistoryBinding implements Binding {

    public final FrameLayout root;

    public final RecyclerView recyclerView;

    public HistoryBinding(FrameLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static HistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout root, with layout params from parent when one is
        // given. Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HistoryBinding bind(View rootView) {
        // A missing recycler_view throws NullPointerException naming that id, and a root that is
        // not a FrameLayout fails the cast below.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_view)));
        }
        return new HistoryBinding((FrameLayout) rootView, recyclerView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
