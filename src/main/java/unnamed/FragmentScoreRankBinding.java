/*
 * Wraps fragment_score_rank: a LinearLayout root with an included title bar, a content
 * FrameLayout, a RecyclerView and two ViewStubs for error and loading states. bind resolves the
 * children through ViewFinder.findChildViewById in nested checks and, when all are found, wraps
 * the title view in TitleBarBinding; every other outcome falls through to a single throw. The
 * stubs are kept as ViewStub, so their content does not exist until a caller inflates them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translatf.R;

/**
 * View binding for R.layout.fragment_score_rank: the title bar, and under it the rank list with the
 * stubs of its load error and loading views.
 */
public final class FragmentScoreRankBinding implements ViewBinding2 {
    public final FrameLayout contentLayout;
    public final ViewStub errorStub;
    public final ViewStub loadingStub;
    public final RecyclerView recyclerView;
    public final LinearLayout rootView;
    public final TitleBarBinding titleLayout;

    public FragmentScoreRankBinding(LinearLayout rootView, FrameLayout contentLayout, ViewStub errorStub,
                                    ViewStub loadingStub, RecyclerView recyclerView, TitleBarBinding titleLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.errorStub = errorStub;
        this.loadingStub = loadingStub;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
    }

    @Override // unnamed.ViewBinding2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentScoreRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so the inflater returns the layout root for bind; attaching afterwards
     * requires a non-null parent.
     */
    public static FragmentScoreRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_score_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first missing child, in lookup order.
     */
    public static FragmentScoreRankBinding bind(View rootView) {
        // id always holds the ID being looked up, so when a check fails and control drops to the
        // throw below, the message names that ID. For example, with content_layout and error_stub
        // present but loading_stub absent, id is R.id.loading_stub at the throw.
        int id = R.id.content_layout;
        FrameLayout contentLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.error_stub;
            ViewStub errorStub = (ViewStub) ViewFinder.findChildViewById(rootView, id);
            if (errorStub != null) {
                id = R.id.loading_stub;
                ViewStub loadingStub = (ViewStub) ViewFinder.findChildViewById(rootView, id);
                if (loadingStub != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.title_layout;
                        View titleView = ViewFinder.findChildViewById(rootView, id);
                        if (titleView != null) {
                            // The root is cast to LinearLayout here, so a different root element
                            // throws ClassCastException only after all five lookups succeed.
                            return new FragmentScoreRankBinding((LinearLayout) rootView, contentLayout, errorStub,
                                    loadingStub, recyclerView, TitleBarBinding.bind(titleView));
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
