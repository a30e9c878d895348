/*
 * Holds typed references to the views of one layout: a root ConstraintLayout, two guidelines, a
 * history recycler, a refresh header, a refresh layout and a nested binding for the unlock panel.
 * inflate builds the layout and passes its root to bind. bind looks up each child by id in a fixed
 * order and builds the holder only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lormetia.translate.ui.views.HiRecyclerView;
import com.lormetia.translate.ui.views.HistoryClassicsHeader;

public final class TranscribeCallBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;

    public final Guideline leftGuideline;

    public final Guideline rightGuideline;

    public final HiRecyclerView historyRecycler;

    public final HistoryClassicsHeader refreshHeader;

    public final SmartRefreshLayout swipeRefresh;

    public final VoipUnlockBinding viewUnlock;

    public TranscribeCallBinding(ConstraintLayout rootView,
            Guideline leftGuideline,
            Guideline rightGuideline,
            HiRecyclerView historyRecycler,
            HistoryClassicsHeader refreshHeader,
            SmartRefreshLayout swipeRefresh,
            VoipUnlockBinding viewUnlock) {
        this.rootView = rootView;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.historyRecycler = historyRecycler;
        this.refreshHeader = refreshHeader;
        this.swipeRefresh = swipeRefresh;
        this.viewUnlock = viewUnlock;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    public static TranscribeCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TranscribeCallBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand, because attaching inside
        // inflate would return the parent rather than the inflated root that bind needs.
        View root = inflater.inflate(ResourceIds.fragment_transcribe_call, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static TranscribeCallBinding bind(View rootView) {
        // Holds the id of the latest lookup, so a failed lookup leaves the missing view's id here
        // for the message below.
        int id;
        missingId: {
            id = ViewIds3.gl_left;
            Guideline leftGuideline = (Guideline) ViewFinder.findChildView(rootView, id);
            if (leftGuideline != null) {
                id = ViewIds3.gl_right;
                Guideline rightGuideline = (Guideline) ViewFinder.findChildView(rootView, id);
                if (rightGuideline != null) {
                    id = ViewIds3.recycler_history;
                    HiRecyclerView historyRecycler = (HiRecyclerView) ViewFinder.findChildView(rootView, id);
                    if (historyRecycler != null) {
                        id = ViewIds3.refresh_header;
                        HistoryClassicsHeader refreshHeader = (HistoryClassicsHeader) ViewFinder.findChildView(rootView, id);
                        if (refreshHeader != null) {
                            id = ViewIds3.swipe_refresh_layout;
                            SmartRefreshLayout swipeRefresh = (SmartRefreshLayout) ViewFinder.findChildView(rootView, id);
                            if (swipeRefresh != null) {
                                id = ViewIds3.view_unlock;
                                // Found as a plain View and handed to VoipUnlockBinding.bind,
                                // which resolves the unlock panel's own children.
                                View viewUnlock = ViewFinder.findChildView(rootView, id);
                                if (viewUnlock != null) {
                                    VoipUnlockBinding binding_viewUnlock = VoipUnlockBinding.bind(viewUnlock);
                                    // The cast requires the layout root to be a ConstraintLayout.
                                    return new TranscribeCallBinding((ConstraintLayout) rootView,
                                            leftGuideline,
                                            rightGuideline,
                                            historyRecycler,
                                            refreshHeader,
                                            swipeRefresh,
                                            binding_viewUnlock);
                                }
                            }
                        }

                    }
                }
            }
            // Reached only after some lookup returned null; leaving the block falls through to the
            // throw.
            break missingId;
        }
        // If gl_left and gl_right are found but recycler_history is not, id still equals
        // ViewIds3.recycler_history and that resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
