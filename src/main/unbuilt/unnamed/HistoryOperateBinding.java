/*
 * Gives typed access to the history-operate layout's views. The inflate methods build the tree and
 * pass it to bind, which finds the export child, wrapped in a HistoryTitleBinding, and the top
 * view by id. bind throws with the resource name of the first missing required view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HistoryOperateBinding implements Binding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final HistoryTitleBinding exportLayout;

    @NonNull
    public final View topView;

    public HistoryOperateBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull HistoryTitleBinding exportLayout, @NonNull View topView) {
        this.root = rootView;
        this.exportLayout = exportLayout;
        this.topView = topView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HistoryOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryOperateBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand, so parent is required only when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIds.activity_history_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryOperateBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so the code after this block can name whichever view
        // was missing.
        missingId: {
            id = ViewIds3.export_layout;
            View exportLayout = ViewFinder.findView(rootView, id);
            if (exportLayout == null) {
                break missingId;
            }
            HistoryTitleBinding binding_exportLayout = HistoryTitleBinding.bind(exportLayout);

            id = ViewIds3.top;
            View topView = ViewFinder.findView(rootView, id);
            if (topView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast fails.
            return new HistoryOperateBinding((ConstraintLayout) rootView, binding_exportLayout,
                    topView);
        }
        // This is only reached by a break, and it reports the last id assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
